/*
 * Decides which views native page measurement should skip. A view is skipped when its string tag,
 * or its MRN native ID if an MRN finder exists, equals a fixed marker. A grid parent is skipped
 * when it carries a feedback-block filter-type tag. Skipping is switched on by the page config
 * given to setPagePath together with an AB group, or forced by the debugger. State persists across
 * calls: isIgnoreView records that a marked view was seen, and isOnlyIgnoreViewChange compares the
 * grid type and child count with those from its previous call.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.IMRNFinder;
import com.meituan.android.common.weaver.impl.IShell;
import com.meituan.android.common.weaver.impl.Inner;
import com.meituan.android.common.weaver.impl.R;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.feedbackblock.FBFilterViewType;

public class IgnoreViewDetector {
    private static final String TAG = "IgnoreViewDetector";
    private boolean hasIgnoreView = false;
    private int lastChildCount = 0;
    public String lastGridViewType;

    private IMRNFinder mrnFinder;

    private PagePathHelper pagePathHelper;

    /**
     * The AB group is read once per instance, so later config updates do not affect a detector
     * that already exists.
     */
    private final int abIgnoreFilter = RemoteConfig.sConfig.abGroup("test_ignore_filter");

    public IgnoreViewDetector() {
        IShell shell = Inner.shell;
        // Without a shell, mrnFinder stays null and native IDs are treated as empty strings.
        if (Inner.checkNull(shell)) {
            return;
        }
        AbstractViewMatcher finder = shell.newMRNRootFinder();
        if (finder instanceof IMRNFinder) {
            mrnFinder = (IMRNFinder) finder;
        }
    }

    /**
     * Whether the page config asks to filter views by feedback-block view type.
     */
    private boolean detectFBFilterViewType() {
        if (pagePathHelper != null && pagePathHelper.ignoreFBFilterViewType() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Whether ignore filtering is on, either forced by the debugger or enabled by page config and AB group.
     */
    private boolean detectIgnoreFilter() {
        if (FFPDebugger.getFFPDebugger().filterIgnore()) {
            return true;
        }
        if (pagePathHelper != null && 1 == pagePathHelper.detectIgnoreFilter() && abIgnoreFilter == 1) {
            return true;
        }
        return false;
    }

    private boolean isIgnoreFBFilterViewType(@NonNull View view) {
        Object type = view.getTag(R.id.ffp_fb_filter_view_type);
        // Any value of type FBFilterViewType counts as ignore, whatever that value is.
        boolean ignore = type instanceof FBFilterViewType;
        Logger.getLogger().d(TAG, ": ignoreFBFilterViewType: view=", view, " type=",
                type, " ignore=", ignore);
        return ignore;
    }

    public void fillIgnoreInfo(@NonNull NativeFFPEvent event) {
        // The AB group is recorded whenever the page config enables the filter, even when
        // abIgnoreFilter is not 1, so the event shows which group applied.
        if (pagePathHelper != null && 1 == pagePathHelper.detectIgnoreFilter()) {
            event.with("test_ignore_filter", abIgnoreFilter);
        }
    }

    public boolean isIgnoreClsView(View v) {
        boolean switchOpen = detectIgnoreFilter();
        if (!switchOpen) {
            return false;
        }
        // A null or non-String tag becomes an empty string, which matches no marker.
        String ffp_tag = (v.getTag() instanceof String) ? (String) v.getTag() : "";
        String nativeID = "";
        if (mrnFinder != null) {
            nativeID = mrnFinder.getNativeID(v);
        }
        boolean ignore = "ffp_ignore_cls_view_tag".equals(ffp_tag) || "ffp_ignore_cls_view_tag".equals(nativeID);
        Logger.getLogger().d(TAG, ":  isIgnoreClsView: view=", v,
                " isIgnore=", ignore, " tag=", ffp_tag, " nativeID=", nativeID);
        return ignore;
    }

    public boolean isIgnoreGridView(@Nullable View parent) {
        // The null check comes first, so a null parent returns false without reading config or
        // tags.
        return parent != null && detectFBFilterViewType() && isIgnoreFBFilterViewType(parent);
    }

    public boolean isIgnoreView(View v) {
        boolean switchOpen = detectIgnoreFilter();
        if (!switchOpen) {
            return false;
        }
        String ffp_tag = (v.getTag() instanceof String) ? (String) v.getTag() : "";
        String nativeID = "";
        if (mrnFinder != null) {
            nativeID = mrnFinder.getNativeID(v);
        }
        boolean ignore = "ffp_ignore_view_tag".equals(ffp_tag) || "ffp_ignore_view_tag".equals(nativeID);
        // hasIgnoreView is only ever set to true by this class and never cleared, so one marked
        // view keeps it true for the detector's lifetime.
        if (!hasIgnoreView && ignore) {
            hasIgnoreView = true;
        }
        Logger.getLogger().d(TAG, ":  isIgnoreView: view=", v,
                " isIgnore=", ignore, " tag=", ffp_tag, " nativeID=", nativeID);
        return ignore;
    }

    public boolean isOnlyIgnoreViewChange(@NonNull String currentGridViewType, int currentChildCount) {
        boolean switchOpen = detectIgnoreFilter();
        if (!switchOpen) {
            return false;
        }
        boolean result = false;
        // For example, once a marked view has been seen, calls with ("A", 3) then ("A", 3) return
        // true on the second call, while ("A", 4) returns false. On the first call
        // lastGridViewType is null, so the result is false.
        if (hasIgnoreView && currentGridViewType.equals(lastGridViewType) && currentChildCount == lastChildCount) {
            result = true;
        }
        Logger.getLogger().d(TAG, " isOnlyIgnoreChange=", result, " hasIgnoreView=", hasIgnoreView,
                ", lastChildCount=", lastChildCount, ", curChildCount=", currentChildCount, ", lastGridViewType=", lastGridViewType,
                ", currentGridViewType=", currentGridViewType);
        // The last values are updated only when the switch is open, because a closed switch
        // returns before reaching this point.
        lastGridViewType = currentGridViewType;
        lastChildCount = currentChildCount;
        return result;
    }

    public void setPagePath(PagePathHelper pagePathHelper) {
        this.pagePathHelper = pagePathHelper;
    }
}
