/*
 * Coordinator behavior that, during vertical nested scrolls, moves the scrolling target's
 * translationY between 0 and mMaxSlideDistance before the target scrolls its own content. Upward
 * scrolls (dy > 0) first pull the target back toward 0. Downward scrolls grow the offset, but only
 * once a RecyclerView or NestedScrollView target is at its top. Each change is passed to the
 * listener as a scroll position equal to the maximum minus the translation, so a fully shown
 * offset reads 0. The distance can be changed at runtime, and zero turns the behavior off.
 */
package com.sankuai.sailor.baseadapter.mach.component.slidescroll;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.waimai.machpro.component.scroll.ScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SlideScrollBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG             = "SlideScrollBehavior";
    public static final  long   ANIM_DURATION   = 300L;

    // 滑动距离
    public   float   mMaxSlideDistance = 0F;
    // 滚动最小距离
    private static final int   SCROLL_THRESHOLD = 5;

    private boolean animationState = false;
    private List<Float> mTouched = new ArrayList<>(2);

    // 是否停止滚动
    private boolean mStopNestedScroll;

    private ScrollListener mScrollListener;

    public SlideScrollBehavior(float lineHeight) {
        mMaxSlideDistance = lineHeight;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // CoordinatorLayout treats the child as depending on any RecyclerView or NestedScrollView
        // sibling.
        return isSlideView(dependency);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent ev) {
        // Each new gesture clears the stop flag and the recorded translations before normal
        // interception runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mStopNestedScroll = false;
            mTouched.clear();
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A zero distance leaves dy unconsumed, so the target scrolls as if no behavior were
        // attached.
        if (mMaxSlideDistance == 0) return;
        if (!mStopNestedScroll && !animationState) {
            if (dy > 0) {
                float translationY = target.getTranslationY();
                // An offset above the maximum absorbs the whole dy, even when dy exceeds the
                // offset, in which case the translation goes straight to 0.
                if (translationY > mMaxSlideDistance) {
                    float newTranslationY = 0F;
                    if (dy < translationY) {
                        newTranslationY = translationY - dy;
                        target.setTranslationY(newTranslationY);
                    } else {
                        target.setTranslationY(0);
                    }
                    consumed[1] = consumed[1] + dy;
                    if(mScrollListener != null){
                        mScrollListener.onScrollChange(target,0, (int) (mMaxSlideDistance - newTranslationY),0,(int) (mMaxSlideDistance - translationY));
                    }


                } else if (translationY > 0F) {
                    // Only the part that fits is consumed: with max 200, translation 50 and dy 80,
                    // the offset goes to 0, 50 is consumed and the remaining 30 is left for the
                    // target's own scroll.
                    float newTranslationY = translationY - dy;
                    if (newTranslationY >= 0F) {
                        target.setTranslationY(newTranslationY);
                        consumed[1] = consumed[1] + dy;

                    } else {
                        target.setTranslationY(0F);
                        consumed[1] = consumed[1] + (int) translationY;
                        newTranslationY = 0F;
                    }
                    if(mScrollListener != null){
                        // The reported scrollY is max minus the new offset, here 200 - 0 = 200,
                        // with the old value 200 - 50 = 150.
                        mScrollListener.onScrollChange(target,0, (int) (mMaxSlideDistance - newTranslationY),0,(int) (mMaxSlideDistance - translationY));
                    }
                }
            } else {
                // 只有RecyclerView或者NestedScrollView滚动到顶部才触发效果
                if (isSlideView(target)) {
                    // Offset 0 means the list is at its top; until then, downward scrolls go to
                    // the list itself.
                    int offset = getSlideViewScrollOffset(target);
                    if (offset == 0) {
                        float translationY = target.getTranslationY();
                        // Already fully expanded, so dy is left for the target.
                        if (translationY >= mMaxSlideDistance) return;
                        translationY -= dy;
                        // Overshoot clamps to the maximum without consuming dy or notifying the
                        // listener: with max 200, translation 190 and dy -30, the offset stops at
                        // 200 and -30 passes on.
                        if (translationY > mMaxSlideDistance) {
                            target.setTranslationY(mMaxSlideDistance);
                        } else {
                            target.setTranslationY(translationY);
                            // dy is negative here, so adding it records a downward consumption.
                            consumed[1] = consumed[1] + dy;
                            if(mScrollListener != null){
                                mScrollListener.onScrollChange(target,0, (int) (mMaxSlideDistance - translationY),0,(int) (mMaxSlideDistance - translationY+dy));
                            }
                        }

                    }
                }
            }
        } else {
            // While stopped or animating, all of dy is consumed, so neither the target nor its
            // offset moves.
            consumed[1] = consumed[1] + dy;
        }


    }

    // 获取当前滚动view的偏移数据
    private int getSlideViewScrollOffset(View slideView) {
        if (slideView instanceof RecyclerView) {
            return ((RecyclerView) slideView).computeVerticalScrollOffset();
        } else if (slideView instanceof NestedScrollView) {
            return ((NestedScrollView) slideView).getScrollY();
        }

        // Other views count as being at their top.
        return 0;
    }

    // 是否可以滚动
    private boolean isSlideView(View slideView) {
        return slideView instanceof RecyclerView || slideView instanceof NestedScrollView;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Accepts any nested scroll that includes the vertical axis, whether from touch or fling.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    private void checkAutoExpand(View child){
        float translationY = child.getTranslationY();
        if(translationY >= mMaxSlideDistance || translationY <= 0F) return;
        mStopNestedScroll = true;
        if(translationY >= mMaxSlideDistance/2F){
            startViewAnim(child, translationY,mMaxSlideDistance);
        }else {
            startViewAnim(child, translationY,0F);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if(type == ViewCompat.TYPE_TOUCH){
            float translationY = target.getTranslationY();
            mTouched.add(translationY);

        }
    }

    // 开始展示动画
    private void startViewAnim(View view, float fromY, float toY) {
        if (animationState) {
            return;
        }

        animationState = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(ANIM_DURATION);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationState = false;
                mTouched.clear();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 更新slide的距离
     */
    public void updateSlideDistance(float slideDistance) {
        // Takes effect on the next pre-scroll, where 0 disables sliding; the current translation
        // is not changed here.
        mMaxSlideDistance = slideDistance;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

}
