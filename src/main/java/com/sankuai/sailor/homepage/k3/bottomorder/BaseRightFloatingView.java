/*
 * Slides a floating view half its own width toward the side edge and dims it while content
 * scrolls, then brings it back after scrolling stops. onScrollingChanged is the entry point: it
 * skips GONE views and repeated states, calls animateSlide(false) at once when scrolling starts,
 * and posts a BannerActionTask 400 ms after it stops. animateSlide and hideImmediately share
 * currentAnimation, so each new slide or hide cancels the one still running. isRtl, read in the
 * constructors and updated by onRtlPropertiesChanged, sets the sign of the horizontal offset.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.player.vodlibrary.BannerActionTask;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;

/**
 * 右侧悬浮视图基类
 * 提供滑动时移出、停止滑动后展示的动画功能
 */
public class BaseRightFloatingView extends FrameLayout {

    public static final int DEFAULT_FLAG = 0;

    // 滑动动画相关
    public boolean isScrolling = false;
    /**
     * The slide set that is running now, or null. The end listener clears it, and so do
     * animateSlide and hideImmediately when they cancel it.
     */
    public AnimationSet currentAnimation;
    /**
     * When true, the slide offset becomes -0.5 instead of +0.5, so the view moves left rather than
     * right.
     */
    public boolean isRtl = false;

    /**
     * All three constructors read RTL from the context and zero translationX, so any horizontal
     * offset comes only from the view animation. Keep the three in step.
     */
    public BaseRightFloatingView(@NonNull Context context) {
        super(context);
        // 检测 RTL 状态
        isRtl = AppLocaleHelper.isContextRtl(getContext());
        // 重置水平位移
        setTranslationX(0);
    }


    /**
     * 立即隐藏（无动画）
     */
    public final void hideImmediately() {
        // Cancelling first stops a running slide from finishing after the view has been hidden.
        if (currentAnimation != null) {
            currentAnimation.cancel();
            currentAnimation = null;
        }
        // The slide keeps its end transform (fill-after), so clearAnimation is needed to drop that
        // held offset and alpha.
        clearAnimation();
        setVisibility(GONE);
    }

    /**
     * 执行滑动动画（在显示和隐藏之间来回滑动）
     */
    public final void animateSlide(boolean hide) {
        // 取消当前动画
        if (currentAnimation != null) {
            // Only one slide runs at a time. Dropping the old set keeps its offset from fighting
            // the new one.
            currentAnimation.cancel();
            currentAnimation = null;
        }

        // The offset is a fraction of the view's own width. For a 200 px wide view it is +100 px
        // in LTR and -100 px in RTL.
        float offset = 0.5f;
        if (isRtl) {
            offset = -0.5f;
        }
        // 创建滑动动画
        float fromX = hide ? offset : 0;
        // hide=false slides from 0 to the offset (out toward the edge). hide=true slides from the
        // offset back to 0. The alpha pair below mirrors this.
        float toX = hide ? 0 : offset;
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );

        // 透明度动画
        float fromAlpha = hide ? 0.8f : 1.0f;
        float toAlpha = hide ? 1.0f : 0.8f;
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);

        // 组合动画
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(translate);
        animSet.addAnimation(alpha);
        // 300 ms applies to both the translate and the alpha, and the interpolator is shared
        // because the set was built with shareInterpolator=true.
        animSet.setDuration(300);
        animSet.setFillBefore(true);
        // Fill-after keeps a hidden view half off-screen at 0.8 alpha until the next slide or
        // clearAnimation.
        animSet.setFillAfter(true);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        
        // 动画结束后清除状态
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // This only drops the reference. The filled transform stays on the view.
                currentAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        currentAnimation = animSet;
        startAnimation(animSet);
    }

    /**
     * 处理滑动状态变化
     * @param isScrolling true=正在滑动(隐藏), false=滑动结束(显示)
     */
    public final void onScrollingChanged(boolean isScrolling) {
        // A GONE view neither animates nor records the new state, so isScrolling keeps its old
        // value until the view is visible again.
        if (getVisibility() == View.GONE) {
            return;
        }
        // Repeated events with the same state are ignored, so a stream of scroll callbacks does
        // not restart the slide.
        if (isScrolling == this.isScrolling) {
            return;
        }
        
        this.isScrolling = isScrolling;
        TunnelLogger.logRawTagged("BaseRightFloatingView", "onScrolling: " + isScrolling);
        // Start: slide out at once. Stop: the task is posted 400 ms later with this view cast to
        // TaskRightBannerView, so this path needs that subclass.
        if (isScrolling) {
            // 滑动时移出
            animateSlide(false);
        } else {
            // 停止滑动后延迟展示
            postDelayed(new BannerActionTask((TaskRightBannerView) this, 1), 400);
        }
    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // Only the stored flag changes. A slide already running keeps the sign it started with,
        // and the next animateSlide uses the new one.
        boolean newIsRtl = layoutDirection == LAYOUT_DIRECTION_RTL;
        if (newIsRtl != isRtl) {
            isRtl = newIsRtl;
        }
    }

    /**
     * Same setup as the one-argument constructor.
     */
    public BaseRightFloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 检测 RTL 状态
        isRtl = AppLocaleHelper.isContextRtl(getContext());
        // 重置水平位移
        setTranslationX(0);
    }

    public BaseRightFloatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 检测 RTL 状态
        isRtl = AppLocaleHelper.isContextRtl(getContext());
        // 重置水平位移
        setTranslationX(0);
    }
}
