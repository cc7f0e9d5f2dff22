/*
 * Vertical container that holds either a folded or an extended child view and animates its own
 * height between the two. fold and extend flip isExtended at once, cancel any animation still
 * running, read both heights and drive the layout height with a ValueAnimator. Folding swaps in
 * the folded view only after the animation ends, while extending adds the extended view before
 * growth starts. The WithoutAnim variants swap the child and set the final height straight away.
 */
package com.meituan.android.internationCashier.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 收起/拉伸的时候 动画展示，可以自己设定收起和展开的view
 */
public class ExtendableVerticalLinearLayout extends LinearLayout {
    private View mFoldedView;
    private View mExtendedView;
    /**
     * This flag flips when an animated fold or extend starts, not when it ends, so a second call
     * in the same direction during the animation returns at once.
     */
    private boolean isExtended;
    /**
     * Holds the last animator started, so the next fold or extend can cancel it.
     */
    private ValueAnimator mValueAnimator;

    public ExtendableVerticalLinearLayout(Context context) {
        super(context);
        init();
    }

    public ExtendableVerticalLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExtendableVerticalLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public void setFoldedView(View foldedView) {
        mFoldedView = foldedView;
    }

    public void setExtendedView(View extendedView) {
        mExtendedView = extendedView;
    }

    public View getFoldedView() {
        return mFoldedView;
    }

    public View getExtendedView() {
        return mExtendedView;
    }

    public boolean isExtended() {
        return isExtended;
    }

    public void fold(int duration, Animator.AnimatorListener listener) {
        if (!isExtended) {
            return;
        }
        isExtended = false;
        if (mValueAnimator != null) {
            // Cancelling runs the old animation's onAnimationCancel first, which swaps in its
            // target child and height, so an extend interrupted by a fold starts folding from the
            // extended view's height.
            mValueAnimator.cancel();
        }
        // The animation runs from the extended height to the folded height: for example, 360 and
        // 120 over 300 ms gives 240 at 150 ms under ValueAnimator's default accelerate-decelerate
        // timing.
        int[] heights = {getViewMeasuredHeight(mExtendedView), getViewMeasuredHeight(mFoldedView)};
        ValueAnimator animator = ValueAnimator.ofInt(heights);
        // The layout params are read once and changed on every frame, then set again so a new
        // layout is requested.
        final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        animator.addUpdateListener(
                valueAnimator -> {
                    int height = (int) valueAnimator.getAnimatedValue();
                    layoutParams.height = height;
                    setLayoutParams(layoutParams);
                });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The extended child stays in place while the height shrinks, and the folded view
                // replaces it only here.
                removeAllViews();
                addView(mFoldedView);
                layoutParams.height = heights[1];
                setLayoutParams(layoutParams);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel finishes the same way as end, so an interrupted fold still leaves the
                // folded view at its full height.
                removeAllViews();
                addView(mFoldedView);
                layoutParams.height = heights[1];
                setLayoutParams(layoutParams);
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
        mValueAnimator = animator;
    }

    public void extend(int duration, Animator.AnimatorListener listener) {
        if (isExtended) {
            return;
        }
        isExtended = true;
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        int[] heights = {getViewMeasuredHeight(mFoldedView), getViewMeasuredHeight(mExtendedView)};
        ValueAnimator animator = ValueAnimator.ofInt(heights);
        final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        animator.addUpdateListener(
                valueAnimator -> {
                    int height = (int) valueAnimator.getAnimatedValue();
                    layoutParams.height = height;
                    setLayoutParams(layoutParams);
                });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The extended child is added at the start but the height is pinned to the folded
                // value, so the child is revealed as the height grows.
                removeAllViews();
                addView(mExtendedView);
                layoutParams.height = heights[0];
                setLayoutParams(layoutParams);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeAllViews();
                addView(mExtendedView);
                layoutParams.height = heights[1];
                setLayoutParams(layoutParams);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                removeAllViews();
                addView(mExtendedView);
                layoutParams.height = heights[1];
                setLayoutParams(layoutParams);
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
        mValueAnimator = animator;
    }

    /**
     * Needs only the folded view; if that view is null, the container is left unchanged.
     */
    public void foldWithoutAnim() {
        if (mFoldedView == null) {
            return;
        }
        removeAllViews();
        addView(mFoldedView);
        int measuredHeight = getViewMeasuredHeight(mFoldedView);
        ViewGroup.LayoutParams params = getLayoutParams();
        // If the view has no layout params yet, a match-parent, wrap-content set is created so the
        // height can still be fixed.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = measuredHeight;
        setLayoutParams(params);
    }

    public void extendWithoutAnim() {
        if (mExtendedView == null) {
            return;
        }
        removeAllViews();
        addView(mExtendedView);
        int measuredHeight = getViewMeasuredHeight(mExtendedView);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = measuredHeight;
        setLayoutParams(params);
    }

    /**
     * A laid-out view reports its real height. A view not yet laid out, such as a child not
     * currently added, is measured with no width or height limit and its natural height is used.
     * Null counts as 0.
     */
    private int getViewMeasuredHeight(View view) {
        if (view == null) {
            return 0;
        }
        int height = view.getHeight();
        if (height > 0) {
            return height;
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }
}
