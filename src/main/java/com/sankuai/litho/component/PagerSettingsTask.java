/*
 * Bundles a SlideView with ten settings captured at construction, and when run pushes each one
 * onto that view through its setters. This lets the configuration be assembled in one place and
 * applied later by whoever runs the task.
 */
package com.sankuai.litho.component;

import android.view.animation.Animation;

import com.meituan.android.dynamiclayout.viewnode.ResettableRef;
import com.sankuai.litho.SlideView;
import com.sankuai.litho.builder.ScrollEventDispatcher;
import com.sankuai.litho.builder.WeakListenerProxy;

import java.util.ArrayList;

public final class PagerSettingsTask implements Runnable {
    public final SlideView pager;
    public final int loopCount;
    public final ResettableRef currentLoopCount;
    public final WeakListenerProxy viewEventListener;
    public final int flipInterval;
    public final Animation inAnimation;
    public final Animation outAnimation;
    public final ScrollEventDispatcher onScrollListener;
    public final ArrayList components;
    public final ResettableRef currentItem;
    public final ResettableRef animationInterrupted;

    /**
     * Stores every argument exactly as given, including the three ResettableRef holders and the
     * components list, with no copying and no null checks, so run hands these same objects to the
     * pager.
     */
    public PagerSettingsTask(SlideView slideView, int loopCount, ResettableRef currentLoopCount, WeakListenerProxy weakListenerProxy, int flipInterval, Animation inAnimation, Animation outAnimation, ScrollEventDispatcher scrollEventDispatcher, ArrayList components, ResettableRef currentItem, ResettableRef animationInterrupted) {
        this.pager = slideView;
        this.loopCount = loopCount;
        this.currentLoopCount = currentLoopCount;
        this.viewEventListener = weakListenerProxy;
        this.flipInterval = flipInterval;
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
        this.onScrollListener = scrollEventDispatcher;
        this.components = components;
        this.currentItem = currentItem;
        this.animationInterrupted = animationInterrupted;
    }

    @Override
    public final void run() {
        SlideView slideView = this.pager;
        slideView.setLoopCount(loopCount);
        slideView.setCurrentLoopCount(currentLoopCount);
        slideView.setViewEventListener(viewEventListener);
        slideView.setFlipInterval(flipInterval);
        slideView.setInAnimation(inAnimation);
        slideView.setOutAnimation(outAnimation);
        slideView.setOnScrollListener(onScrollListener);
        slideView.setComponents(components);
        slideView.setCurrentItem(currentItem);
        slideView.setAnimationInterrupted(animationInterrupted);
    }
}
