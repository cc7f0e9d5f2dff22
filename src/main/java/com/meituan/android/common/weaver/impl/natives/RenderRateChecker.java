/*
 * Computes a page's render rate from an FFPStartEvent. It resolves the root view for the event's
 * tech stack, builds a fresh list of view matchers, lets the shared GridsChecker walk the view
 * tree, and returns the rate together with per-grid render info. The GridsChecker and the matcher
 * list belong to one shared instance and are reused across calls, and releaseChecker resets both
 * after the results are read. If any gate fails (feature off, no activity, no root view, root
 * detached), the result is null.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.util.Pair;
import android.view.View;

import com.meituan.android.common.weaver.impl.Inner;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.BaseNodeMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.CustomTextViewMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.ImageNodeMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.ImageViewMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.TextNodeMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.TextViewMatcher;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * render rate checker
 */
public class RenderRateChecker {
    private static final String TAG = "RenderRateChecker";
    /**
     * Rebuilt at the start of every checkRenderRate and emptied by releaseChecker, so it holds
     * matchers only during a single check.
     */
    private List<AbstractViewMatcher> viewMatchers = new ArrayList<>();
    private GridsChecker gridsChecker;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    public static final class SingletonHolder {
        private static final RenderRateChecker INSTANCE = new RenderRateChecker();
    }

    public static RenderRateChecker getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public RenderRateChecker(){
        // The grid configuration is fetched from RemoteConfig once, when the checker is
        // constructed.
        gridsChecker = new GridsChecker(RemoteConfig.sConfig.getGrids());
    }

    private void releaseChecker() {
        // Releases the grid state and clears each matcher before emptying the list, so the next
        // check starts with no leftovers.
        gridsChecker.release();
        for (AbstractViewMatcher matcher : viewMatchers) {
            matcher.clear();
        }
        viewMatchers.clear();
    }

    // 抽离view树并计算渲染率
    public Pair<Float, int[]> checkRenderRate(FFPStartEvent event) {
        if (!RemoteConfig.sConfig.featureRenderRate()){
            return null;
        }
        Logger.getLogger().d(TAG, " checkRenderRate " + event);
        if (event == null || event.activity == null) {
            return null;
        }
        View view = null;
        // mrn and native pages use the activity's content view. msc pages are checked only when
        // renderType is native, and then use the event's rootView. Any other stack leaves view
        // null, which ends the check.
        switch (event.techStack) {
            case "mrn":
            case "native":
                if (event.activity != null) {
                    view = event.activity.findViewById(android.R.id.content);
                }
                break;
            case "msc":
                if ("native".equals(event.renderType)) {
                    view = event.rootView;
                }
                break;
            default:
                break;
        }
        Logger.getLogger().d(TAG, " rootView: " + view);
        if (view == null) {
            return null;
        }
        boolean attachedToWindow = view.isAttachedToWindow();
        Logger.getLogger().d(TAG, " rootView attached:" + attachedToWindow);
        if (!attachedToWindow) {
            return null;
        }
        // The helper supplies the AB and config switches consulted below, and is handed to
        // gridsChecker before the walk.
        PagePathHelper pagePathHelper = new RenderRatePathHelper(event);
        gridsChecker.setPagePath(pagePathHelper);
        viewMatchers.clear();

        // need specify Children checker
        viewMatchers.add(new ImageViewMatcher(event.activity, gridsChecker));
        viewMatchers.add(new TextViewMatcher());
        // Shell-provided matchers go after the built-in image and text matchers.
        if (!Inner.checkNull(Inner.shell)) {
            viewMatchers.addAll(Inner.shell.additionalViewMatcher(null));
        }

        // Virtual-node matchers go to the GridsChecker, not to viewMatchers, and only when both
        // switches return 1; RenderRatePathHelper reports 0 for the first switch unless
        // featureAdaptSelfRender is on.
        if ((pagePathHelper.detectVirtualNodeAB() == 1) && (pagePathHelper.adaptSelfRender() == 1)) {
            List<BaseNodeMatcher> virtualNodeMatchers = Arrays.asList(new ImageNodeMatcher(), new TextNodeMatcher());
            gridsChecker.setNodeMatchers(virtualNodeMatchers);
        }
        if ((1 == pagePathHelper.detectCustomText())) {
            viewMatchers.add(new CustomTextViewMatcher());
        }
        // The rate and the grid info are read from gridsChecker before releaseChecker releases
        // that same checker.
        gridsChecker.onePiece(event.activity, view, viewMatchers, false);
        Logger.getLogger().afterOnePiece(gridsChecker);
        float renderRate = gridsChecker.getRenderRate();
        int[] gridRenderInfo = gridsChecker.getGridRenderInfo();
        Logger.getLogger().d(TAG, " renderRate:", renderRate, ", gridRenderInfo:", Arrays.toString(gridRenderInfo));
        releaseChecker();
        return new Pair<>(renderRate, gridRenderInfo);
    }
}
