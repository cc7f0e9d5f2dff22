package com.meituan.android.common.weaver.impl.natives;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.Inner;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.ImageViewMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.TextViewMatcher;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The end point of native pages: keeps each activity's holder, and checks a page that starts
 * detection on its content view until its grids are filled and its layout is stable (CLSChecker),
 * then weaves the page's end and tells the FFPRenderEndListeners; a page not done within its
 * timeout ends unreported.
 */
public class NativeEndPointManager {

    private static final long CHECK_INTERVAL_MS = 100;

    private static final NativeEndPointManager INSTANCE = new NativeEndPointManager();

    private final Map<Activity, ActivityInfoHolder> holders = new WeakHashMap<>();

    public static NativeEndPointManager getInstance() {
        return INSTANCE;
    }

    /**
     * The activity's holder; with onlyExisting, null when the activity has none yet, else it is
     * made.
     */
    @Nullable
    public synchronized ActivityInfoHolder holder(@NonNull Activity activity, boolean onlyExisting) {
        ActivityInfoHolder holder = holders.get(activity);
        if (holder == null && !onlyExisting) {
            holder = new ActivityInfoHolder();
            holders.put(activity, holder);
        }
        return holder;
    }

    public void detectNonFullPage(@NonNull Activity activity, @NonNull PagePathHelper pph) {
        if (RemoteConfig.sConfig.detectNonFullPage(pph)) {
            startDetect(activity, pph);
        }
    }

    public void fragmentStartDetectFFP(@NonNull Activity activity, @NonNull PagePathHelper pph) {
        if (RemoteConfig.sConfig.detectActivity(pph)) {
            startDetect(activity, pph);
        }
    }

    private void startDetect(@NonNull Activity activity, @NonNull PagePathHelper pph) {
        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        Logger.getLogger().d("startDetect page:", pph.getConfigPagePath());
        Weaver.getWeaver().weave(new NativeFFPEvent(pph.getConfigPagePath(), false, FFPUtil.currentTimeMillis()));
        root.postDelayed(new EndPointCheck(activity, root, pph), CHECK_INTERVAL_MS);
    }

    /**
     * Checks the page until its grids are filled and its layout has stopped shifting.
     */
    private static final class EndPointCheck implements Runnable, FFPRenderEndListener.IRenderEndEvent {
        private final Activity activity;
        private final View root;
        private final PagePathHelper pph;
        private final long deadline;
        private final GridsChecker checker;
        private final CLSChecker clsChecker = new CLSChecker();
        private final List<AbstractViewMatcher> matchers = new ArrayList<>();
        private long endMs;

        EndPointCheck(Activity activity, View root, PagePathHelper pph) {
            this.activity = activity;
            this.root = root;
            this.pph = pph;
            this.deadline = FFPUtil.currentTimeMillis() + RemoteConfig.sConfig.timeoutOfActivity(pph);
            checker = new GridsChecker(RemoteConfig.sConfig.gridsOfActivity(pph));
            checker.setPagePath(pph);
            matchers.add(new ImageViewMatcher(activity, checker));
            matchers.add(new TextViewMatcher());
            if (!Inner.checkNull(Inner.shell)) {
                matchers.addAll(Inner.shell.additionalViewMatcher(null));
            }
            clsChecker.setPagePath(pph);
            clsChecker.setViewMatchers(matchers);
            clsChecker.setStartPoint(FFPUtil.currentTimeMillis());
            clsChecker.initCoordinate(root);
        }

        @Override
        public void run() {
            if (activity.isFinishing() || FFPUtil.currentTimeMillis() > deadline) {
                release();
                return;
            }
            checker.onePiece(activity, root, matchers, true);
            boolean loaded = checker.loaded();
            boolean stable = clsChecker.check(root);
            if (!loaded || !stable) {
                root.postDelayed(this, CHECK_INTERVAL_MS);
                return;
            }
            endMs = FFPUtil.currentTimeMillis();
            Logger.getLogger().d("render end page:", pph.getConfigPagePath());
            NativeFFPEvent end = new NativeFFPEvent(pph.getConfigPagePath(), true, endMs);
            clsChecker.fillCLSInfo(end);
            release();
            Weaver.getWeaver().weave(end);
            Weaver.getWeaver().weave(this);
        }

        private void release() {
            checker.release();
            clsChecker.clear();
            for (AbstractViewMatcher matcher : matchers) {
                matcher.clear();
            }
        }

        @Override
        public Activity activity() {
            return activity;
        }

        @Override
        public String pageName() {
            return pph.getConfigPagePath();
        }

        @Override
        public long endMs() {
            return endMs;
        }
    }
}
