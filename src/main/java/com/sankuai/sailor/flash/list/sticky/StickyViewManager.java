/*
 * Lives with a view holder and swaps the holder's content between the real view and a placeholder
 * of the same height inside the holder's container. detachRealContentView removes the real view,
 * leaves the placeholder in its place and returns the real view for the sticky container;
 * attachRealContentView puts a view back and drops the placeholder. A null realContentView means
 * the content is currently detached, and currentContentView is whichever view sits in the
 * container. While the content is detached, a layout listener keeps the placeholder's height in
 * step with the real view.
 */
package com.sankuai.sailor.flash.list.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;

import javax.annotation.Nullable;

public final class StickyViewManager {

    @NonNull
    public final ViewGroup container;
    @Nullable
    public View fakeContentView;
    @NonNull
    public View currentContentView;
    @Nullable
    public View realContentView;
    /**
     * True while the real view is in the container, and syncHeight does nothing in that state.
     */
    public boolean needsLayout = true;
    public final StickyHeightListener heightListener = new StickyHeightListener(this);
    @Nullable
    public View observedView;
    /**
     * Holds a view detached by stashRealContent until restorePendingContent reattaches it.
     */
    @Nullable
    public View pendingContent;

    public StickyViewManager(
            @NonNull ViewGroup container,
            @NonNull View realContentView
    ) {
        this.container = container;
        this.realContentView = realContentView;
        this.currentContentView = realContentView;
    }

    public final void attachRealContentView(@NonNull View _realContentView) {
        // The caller must first remove the view from the sticky container; otherwise nothing
        // changes and a log line is written.
        if (_realContentView.getParent() != null) {
            // 正常情况下传入的 realContentView 已从吸顶容器中移除
            TunnelLogger.logWithTagRaw("StickyManager", "attachRealContentView: the newRealContentView's parent is not null, it is " + _realContentView.getParent());
            return;
        }
        // The placeholder is going away, so its height no longer needs tracking.
        removeHeightListener();
        this.container.removeView(this.currentContentView);
        this.container.addView(_realContentView);
        this.realContentView = _realContentView;
        this.currentContentView = _realContentView;
        this.needsLayout = true;
    }

    @Nullable
    public final View detachRealContentView() {
        View rt = null;
        if (this.realContentView == null) {
            // 当前已经处于吸顶中
        } else {
            rt = this.realContentView;
            // The height is read before removal so the placeholder keeps the slot exactly as tall,
            // for example 300 px.
            int currentHeight = this.realContentView.getHeight();
            // The placeholder is created once and reused on later detaches.
            if (this.fakeContentView == null) {
                this.fakeContentView = new View(this.realContentView.getContext());
            }
            this.fakeContentView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            currentHeight
                    )
            );
            this.container.removeView(this.realContentView);
            // If the placeholder still has a parent, it is not added again and currentContentView
            // is not switched to it.
            if (this.fakeContentView.getParent() != null) {
                // 正常情况下 fakeContentView 没有父布局
                TunnelLogger.logWithTagRaw("StickyManager", "attachRealContentView: the fakeContentView's parent is not null, it is " + this.fakeContentView.getParent());
            } else {
                this.container.addView(this.fakeContentView);
                this.currentContentView = this.fakeContentView;
            }

            // 离开时启动监听
            if (this.observedView != this.realContentView) {
                removeHeightListener();
                this.observedView = this.realContentView;
                this.realContentView.addOnLayoutChangeListener(this.heightListener);
            }

            int newHeight = this.realContentView.getHeight();
            if (this.fakeContentView != null) {
                ViewGroup.LayoutParams layoutParams = this.fakeContentView.getLayoutParams();
                if (layoutParams != null && layoutParams.height != newHeight) {
                    layoutParams.height = newHeight;
                    this.fakeContentView.setLayoutParams(layoutParams);
                }
            }
            // From this point on, syncHeight may resize the placeholder.
            needsLayout = false;

            // Clearing this makes the next call return null, which attachSticky reads as already
            // pinned.
            this.realContentView = null;
        }
        return rt;
    }

    /**
     * Stores null when the content is already detached.
     */
    public final void stashRealContent() {
        this.pendingContent = detachRealContentView();
    }

    @Nullable
    public final View getRealContentView() {
        return realContentView;
    }

    @NonNull
    public final View getCurrentContentView() {
        return currentContentView;
    }

    public final boolean isNeedsLayout() {
        return needsLayout;
    }

    /**
     * Does nothing when nothing is stashed. The stash is cleared only after the view has been
     * reattached.
     */
    public final void restorePendingContent() {
        if (this.pendingContent == null) {
            return;
        }
        attachRealContentView(this.pendingContent);
        this.pendingContent = null;
    }

    /**
     * Does nothing when no view is being observed.
     */
    public final void removeHeightListener() {
        if (observedView != null) {
            observedView.removeOnLayoutChangeListener(heightListener);
            observedView = null;
        }
    }

    /**
     * Points the height listener at the given view and copies the view's current height to the
     * placeholder. The call is skipped while the real view is attached or before any placeholder
     * exists.
     */
    public final void syncHeight(@NonNull View view) {
        if (needsLayout || this.fakeContentView == null) {
            return;
        }
        if (observedView != view) {
            removeHeightListener();
            observedView = view;
            view.addOnLayoutChangeListener(heightListener);
        }
        int newHeight = view.getHeight();
        if (this.fakeContentView != null) {
            ViewGroup.LayoutParams layoutParams = this.fakeContentView.getLayoutParams();
            if (layoutParams != null && layoutParams.height != newHeight) {
                layoutParams.height = newHeight;
                this.fakeContentView.setLayoutParams(layoutParams);
            }
        }
    }

}
