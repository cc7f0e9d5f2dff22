/*
 * Drives a ViewFlipper whose pages are LithoViews built from Litho components, with an optional
 * limit on full loops. When a flip's in-animation starts, onFlipStep counts a loop on reaching the
 * last page and reports the page through setBorderWidth. When it ends, notifyFlipped reports
 * through setMargin and the view event listener. A pending mountRunnable rebuilds the pages
 * through runMountIfDue, which runs only while attached, not animating, and at least 16 ms after
 * the last mount. Index, loop count and interruption live in refs supplied from outside.
 */
package com.sankuai.litho;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dianping.sdk.pike.PikeUtils;
import com.facebook.litho.ComponentTree;
import com.facebook.litho.LithoView;
import com.facebook.litho.b1;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.viewnode.ResettableRef;
import com.meituan.android.dynamiclayout.widget.ViewEventListener;
import com.sankuai.litho.snapshot.SnapshotCanvas;
import com.sankuai.litho.snapshot.SnapshotObserver;
import com.sankuai.litho.utils.AccessibilityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Litho 版本的 SlideView，继承 ViewFlipper，
 * 实现 SnapshotObserver 接口。
 *
 * <p>主要功能：
 * <ul>
 *     <li>基于 ViewFlipper 的轮播展示</li>
 *     <li>支持无限循环与循环次数限制</li>
 *     <li>子 View 为 LithoView，由 {@link #setComponents(List)} 提供的组件构建</li>
 *     <li>提供快照模式渲染（{@link #dispatchDraw(Canvas)}）</li>
 * </ul>
 *
 * <p>循环逻辑概述：
 * <ol>
 *     <li>每一次 IN 动画开始调用 {@link #onFlipStep(SlideView)} 更新当前索引与循环计数。</li>
 *     <li>达到最后一项时 {@code currentLoopCount} 自增。</li>
 *     <li>当循环计数达到预设 {@link #loopCount} 时停止翻页。</li>
 *     <li>页码联动通过 {@link Spacing2#setBorderWidth(int, int, int, int)} 回调。</li>
 * </ol>
 */
public class SlideView extends ViewFlipper implements SnapshotObserver {

    /** 循环次数上限（不大于 0 表示不限制循环次数）。 */
    public int loopCount = -1;
    /** LithoView 组件集合（挂载时使用）。 */
    public final List<com.facebook.litho.i> components = new ArrayList<>();
    /** 当前翻页项索引引用。 */
    public ResettableRef<Integer> currentItem;
    /** 动画被中断（detachWindow）状态引用。 */
    public ResettableRef<Boolean> animationInterrupted;
    /** 当前循环计数引用。 */
    public ResettableRef<Long> currentLoopCount;
    /** 窗口附着状态。 */
    public boolean attached;
    /** 是否处于动画过程中。 */
    public boolean animating;
    /** 待执行的挂载任务。 */
    public Runnable mountRunnable;
    /** 翻页事件回调（动画结束后触发）。 */
    public ViewEventListener viewEventListener;


    /**
     * 滚动监听，当页码变化时触发。
     * <p>通过 setBorderWidth / setMargin(int, int, page, total) 传递当前页与总页数。</p>
     */
    public Spacing2 onScrollListener;

    /**
     * Elapsed-realtime stamp of the last mount; runMountIfDue waits at least 16 ms past it, and
     * reset sets it to 0.
     */
    public long lastMountTime;

    /**
     * tick 广播接收器：
     * <ul>
     *     <li>接收到 "action.stat.tag.tick" 时尝试执行一次延迟挂载 {@link #runMountIfDue()}</li>
     *     <li>保证在窗口可见且非动画阶段时不会频繁执行重操作</li>
     * </ul>
     */
    public final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the tick action is handled; the receiver is registered on attach and
            // unregistered on detach through LocalBroadcastManager.
            if ("action.stat.tag.tick".equals(intent.getAction())) {
                runMountIfDue();
            }
        }
    };
    /** 是否已注册广播接收器。 */
    public boolean receiverRegistered;

    public SlideView(Context context) {
        super(context);
        AccessibilityHelper.enableAccessibilityFocus(this);
    }

    /** 设置组件列表（清空后全量添加）。 */
    public void setComponents(List<com.facebook.litho.i> components) {
        // The list is copied into the existing field, so later changes to the caller's list have
        // no effect; pages change only on the next remountChildren.
        this.components.clear();
        this.components.addAll(components);
    }

    /**
     * 设置进入动画，并监听动画开始与结束以更新翻页状态。
     */
    @Override
    public void setInAnimation(Animation inAnimation) {
        // A null animation, or an AnimationSet with no child animations, is replaced by a no-op
        // animation so there is always an animation object to carry the listener below.
        if (inAnimation == null) {
            inAnimation = PikeUtils.noopAnimation();
        }
        if (inAnimation instanceof AnimationSet) {
            List<Animation> animations = ((AnimationSet) inAnimation).getAnimations();
            if (animations == null || animations.size() <= 0) {
                inAnimation = PikeUtils.noopAnimation();
            }
        }

        // setAnimationListener replaces any listener the caller had set on this animation.
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // animating is raised before onFlipStep so runMountIfDue skips mounts for the
                // whole flip.
                animating = true;
                onFlipStep(SlideView.this);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // notifyFlipped runs first; the deferred mount is posted 16 ms later and animating
                // is cleared right after posting, so the posted check is no longer blocked by the
                // animation.
                notifyFlipped();
                if (mountRunnable != null) {
                    postDelayed(() -> {
                        runMountIfDue();
                    }, 16);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        super.setInAnimation(inAnimation);
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        // The child being left is made visible again if it was hidden, before the switch.
        View view = getChildAt(getDisplayedChild());
        if(view != null && view.getVisibility() != View.VISIBLE){
            view.setVisibility(View.VISIBLE);
        }
        super.setDisplayedChild(whichChild);
        // ViewAnimator wraps out-of-range indexes, so the index read back is stored, not the
        // requested one: with 3 children, asking for 3 stores 0 and asking for -1 stores 2.
        int idx = getDisplayedChild();
        if (currentItem != null) {
            currentItem.setValue(idx);
        }
    }

    /**
     * 翻页步骤：
     * <ol>
     *     <li>若子 View 数量 <= 1，直接停止动画</li>
     *     <li>更新 {@link #currentItem} 为当前 displayedChild</li>
     *     <li>若到达最后一页，{@code currentLoopCount} 自增</li>
     *     <li>若循环次数达到限制，停止翻页</li>
     *     <li>通过 {@link #onScrollListener} 回调当前页码</li>
     * </ol>
     */
    public static void onFlipStep(SlideView slideView) {
        int childCount = slideView.getChildCount();
        // With zero or one child there is nothing to flip, so flipping stops and nothing is
        // reported.
        if (childCount <= 1) {
            slideView.stopFlipping();
        } else {
            int displayedChild = slideView.getDisplayedChild();
            if (slideView.currentItem != null) {
                slideView.currentItem.setValue(displayedChild);
            }
            // A loop is counted when the last page starts coming in; with a null count ref nothing
            // is counted, so the limit is never reached.
            if (displayedChild == (childCount - 1)) {
                if (slideView.currentLoopCount != null) {
                    long loopCount = slideView.currentLoopCount.getValue() + 1;
                    slideView.currentLoopCount.setValue(loopCount);
                }

                if (slideView.isLoopLimitReached()) {
                    slideView.stopFlipping();
                }
            }
            // The flip that reaches the limit is still reported: with loopCount 2 and 3 pages, the
            // second arrival at page 2 raises the count to 2, stops flipping and still calls
            // setBorderWidth, since 2 <= 2. The third argument comes from the helper applied to
            // index and count.
            if(slideView.loopCount <= 0 || slideView.getCurrentLoopCount() <= slideView.loopCount) {
                if (slideView.onScrollListener != null) {
                    slideView.onScrollListener.setBorderWidth(
                            0, 0, androidx.camera.video.j.c(displayedChild, childCount, 1, childCount), childCount);
                }
            }
        }
    }

    /**
     * 捕获父类 detach 时的异常，随后停止轮播、注销广播，并记录动画中断状态。
     */
    @Override
    public final void onDetachedFromWindow() {
        // Superclass exceptions are logged and swallowed so the cleanup below always runs.
        try {
            super.onDetachedFromWindow();
        } catch (Throwable switcher) {
            com.google.mlkit.vision.text.d.g("Flexbox-SlideView", "SlideView", "onDetachedFromWindow", "onDetachedFromWindow error", switcher);
        }

        // Clearing attached makes runMountIfDue a no-op until the view is attached again.
        attached = false;
        stopFlipping();
        if (receiverRegistered) {
            receiverRegistered = false;
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tickReceiver);
        }

        // animating is cleared only when an in-animation ends, so true here means a flip began but
        // its end was not handled; remountChildren later replays notifyFlipped once for it.
        if (animating && animationInterrupted != null) {
            animationInterrupted.setValue(true);
        }
        String format = DynamicLayoutConfig.smartFormat;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
        String format = DynamicLayoutConfig.smartFormat;
        //未达到循环上限时恢复轮播
        if (!isLoopLimitReached()) {
            startFlipping();
        }
        // The receiver is registered on every attach and paired with the unregister in
        // onDetachedFromWindow.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.stat.tag.tick");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tickReceiver, intentFilter);
        receiverRegistered = true;
    }

    /**
     * 快照模式绘制：若非快照画布或无挂载任务，回退默认绘制。
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // This path runs only for a SnapshotCanvas with a pending mount; mountRunnable is not
        // cleared here, so a later runMountIfDue still finds it.
        if (canvas instanceof SnapshotCanvas && mountRunnable != null) {
            mountRunnable.run();

            if (components.size() > 0) {
                // Only the first component is drawn, so a snapshot shows page 0 whatever page is
                // displayed; the view is detached from any parent first because a view with a
                // parent cannot be added elsewhere.
                LithoView view = b1.a(getContext());
                if (view.getParent() instanceof ViewGroup)
                    ((ViewGroup) view.getParent()).removeView(view);
                com.facebook.litho.i component = components.get(0);
                ComponentTree.c componentTreeBuilder = ComponentTree.g(view.getComponentContext(), component);
                componentTreeBuilder.b();
                view.setComponentTree(componentTreeBuilder.a());
                // The temporary FrameLayout is measured exactly to this view's last measured size,
                // laid out at the origin, drawn onto the snapshot canvas and then emptied, leaving
                // the flipper's own children untouched.
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

                FrameLayout frameLayout = new FrameLayout(getContext());
                ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(width, height);
                frameLayout.setLayoutParams(frameLayoutParams);
                frameLayout.addView(view);
                frameLayout.measure(widthMeasureSpec, heightMeasureSpec);
                frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
                frameLayout.draw((SnapshotCanvas) canvas);
                frameLayout.removeView(view);
            } else {
                // With no components the normal children are drawn, after the mount has already
                // run.
                super.dispatchDraw(canvas);
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /** 重置内部状态。 */
    public final void reset() {
        // Restores field defaults only; receiver registration, flipping and existing children are
        // left alone, so receiverRegistered stays in step with the real registration.
        loopCount = -1;
        viewEventListener = null;
        components.clear();
        onScrollListener = null;
        currentItem = null;
        animationInterrupted = null;
        currentLoopCount = null;
        attached = false;
        animating = false;
        mountRunnable = null;
        lastMountTime = 0;

    }

    /**
     * 触发当前动画事件：
     * <ol>
     *     <li>更新当前 displayedChild 到 {@link #currentItem}</li>
     *     <li>达到最后一项且到达循环上限时停止翻页</li>
     *     <li>通过 {@link #onScrollListener} 通知页切换</li>
     *     <li>若注册了 {@link ViewEventListener}，调用 onViewEvent</li>
     * </ol>
     */
    public final void notifyFlipped() {
        // Unlike onFlipStep, no loop is counted here because that happened when the flip started;
        // this only stops at the limit and reports.
        int childCount = getChildCount();
        if (childCount <= 1) {
            super.stopFlipping();
        } else {
            int displayChild = getDisplayedChild();
            if (currentItem != null) {
                currentItem.setValue(displayChild);
            }
            if (displayChild == (childCount - 1)) {
                if (isLoopLimitReached()) {
                    super.stopFlipping();
                }
            }

            if(loopCount <= 0 || getCurrentLoopCount() <= loopCount) {
                if (onScrollListener != null) {
                    // setMargin gets the displayed index unchanged, unlike the value sent to
                    // setBorderWidth at flip start.
                    onScrollListener.setMargin(0, 0, displayChild, childCount);
                }
            }

            if (viewEventListener != null) {
                // Fired only with at least two pages, with event code 0 and this view as source.
                viewEventListener.onViewEvent(0, this);
            }
        }
    }

    /** 获取当前循环计数，未设置时默认为 0。 */
    private long getCurrentLoopCount() {
        return currentLoopCount != null ? currentLoopCount.getValue() : 0;
    }

    /** 是否达到循环次数上限。 */
    public final boolean isLoopLimitReached() {
        // A loopCount of 0 or less never limits; with loopCount 3 the limit holds once the count
        // reaches 3.
        return loopCount > 0 && getCurrentLoopCount() >= loopCount;
    }

    @Override
    public final void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible is one trigger for a pending deferred mount.
        if (visibility == View.VISIBLE) {
            runMountIfDue();
        }
    }

    /**
     * 重新挂载所有子 LithoView：
     * <ol>
     *     <li>移除旧挂载</li>
     *     <li>清空子 View</li>
     *     <li>逐个创建新的 LithoView 并 addView</li>
     *     <li>恢复当前索引</li>
     *     <li>若动画曾被中断，补发翻页通知</li>
     *     <li>按页数与循环上限启动或停止翻页</li>
     * </ol>
     */
    public final void remountChildren() {
        // Old LithoViews are passed to the release helper before all children are removed.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof LithoView)
                b1.c((LithoView) childAt);
        }
        if (childCount > 0) {
            removeAllViews();
        }
        int newChildCount = components.size();
        for (int i = 0; i < newChildCount; i++) {
            // One fresh LithoView per component, detached from any earlier parent, gets a
            // component tree built from that component.
            LithoView view = b1.a(getContext());
            if(view.getParent() instanceof ViewGroup)
                ((ViewGroup) view.getParent()).removeView(view);
            com.facebook.litho.i component = components.get(i);
            ComponentTree.c componentTreeBuilder = ComponentTree.g(view.getComponentContext(), component);
            componentTreeBuilder.b();
            view.setComponentTree(componentTreeBuilder.a());
            addView(view);
        }

        if(currentItem != null) {

            int idx = currentItem.getValue();
            // The stored index is clamped to the new page range: 5 with 3 pages becomes 2 and -4
            // becomes 0; with no pages any non-negative index becomes -1.
            if (idx >= newChildCount) {
                currentItem.setValue(newChildCount - 1);
            } else if (idx < 0) {
                currentItem.setValue(0);
            }

            // Turns off the animation ViewAnimator plays for the first view it shows; the clamped
            // index then goes through the override above, which writes the settled index back.
            setAnimateFirstView(false);
            idx = getDisplayedChild();
            setDisplayedChild(currentItem.getValue());
            idx = getDisplayedChild();

            // The flag is consumed here so the replayed notifyFlipped happens once per
            // interruption.
            if (animationInterrupted != null && animationInterrupted.getValue()) {
                notifyFlipped();
                animationInterrupted.setValue(false);
            }
        }
        //多于一页且未达到循环上限时继续轮播，否则停止
        if (newChildCount <= 1 || isLoopLimitReached()) {
            super.stopFlipping();
        } else if (!isFlipping()) {
            super.startFlipping();
        }
    }

    /**
     * 设置挂载任务并立即执行挂载行为。
     */
    public void setMountRunnable(Runnable mountRunnable) {
        // Unlike runMountIfDue, this mounts at once regardless of attachment, animation or the 16
        // ms gap, then clears mountRunnable so no deferred path runs it again.
        this.mountRunnable = mountRunnable;
        String format = DynamicLayoutConfig.smartFormat;
        if (mountRunnable != null) {
            mountRunnable.run();
        }
        remountChildren();
        this.mountRunnable = null;
        this.lastMountTime = SystemClock.elapsedRealtime();
    }

    /** 设置循环次数上限。 */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** 设置翻页事件监听。 */
    public void setViewEventListener(ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    public void setCurrentLoopCount(ResettableRef<Long> currentLoopCount) {
        // Without this ref onFlipStep counts no loops and the limit is never reached.
        this.currentLoopCount = currentLoopCount;
    }

    public void setCurrentItem(ResettableRef<Integer> currentItem) {
        this.currentItem = currentItem;
    }

    public void setAnimationInterrupted(ResettableRef<Boolean> animationInterrupted) {
        this.animationInterrupted = animationInterrupted;
    }

    public void setOnScrollListener(Spacing2 onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public final void runMountIfDue() {
        // All four conditions must hold: with lastMountTime 1000, a call at 1010 does nothing and
        // a call at 1016 mounts. Afterwards mountRunnable is cleared so each pending mount runs
        // once.
        if (attached
                && !animating
                && mountRunnable != null
                && SystemClock.elapsedRealtime() - lastMountTime >= 16) {
            mountRunnable.run();
            remountChildren();
            mountRunnable = null;
            lastMountTime = SystemClock.elapsedRealtime();
        }
    }
}
