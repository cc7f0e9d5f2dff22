/*
 * Full-page loading skeleton built from one inflated layout with a header, a feed container and a
 * sweep-light overlay. The style chooses which sections are visible and how startAnimation
 * behaves. The full style plays a staggered fade-and-slide entrance on the icon row, banner and
 * feed rows as one AnimatorSet. Other styles run only the repeating sweep light. Stopping the
 * animation and detaching from the window both cancel the set and stop the sweep.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.utils.AnimationHelper;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Loading样式
 */
public class SkeletonLoadingView extends FrameLayout implements SkeletonAnimatable {

    /**
     * Style values for setStyle: full shows header and feed, market shows only the header, and
     * feed shows only the list.
     */
    public @interface SkeletonStyle {
        int STYLE_FULL = 0;
        int STYLE_MARKET = 1;
        int STYLE_FEED = 2;
    }

    public LinearLayout headerContainer;
    public SkeletonFeedView feedContainer;
    public SweepLightView sweepLight;

    /**
     * The entrance animation set currently running, or null before the first full-style start. It
     * is replaced each time the entrance starts.
     */
    public AnimatorSet loadingAnimator;

    @SkeletonStyle
    public int style = SkeletonStyle.STYLE_FULL;

    public SkeletonLoadingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SkeletonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SkeletonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public View iconRow;
    public View banner;

    /**
     * The layout is attached directly to this frame, so the lookups that follow can find its child
     * views by id.
     */
    public final void initViews() {
        LayoutInflater.from(getContext())
                .inflate(HomepageLayoutIds.layout_skeleton_loading_page, this, true);
        headerContainer = findViewById(HomepageViewIds.skeleton_header_container);
        feedContainer = findViewById(HomepageViewIds.skeleton_list_container);
        sweepLight = findViewById(HomepageViewIds.skeleton_sweep_light);
        iconRow = findViewById(HomepageViewIds.skeleton_icon_row);
        banner = findViewById(HomepageViewIds.skeleton_banner);
    }

    public void setStyle(@SkeletonStyle int style) {
        this.style = style;
        // A value outside the three styles is still stored but leaves visibility unchanged.
        switch (style) {
            case SkeletonStyle.STYLE_FULL:
                headerContainer.setVisibility(VISIBLE);
                feedContainer.setVisibility(VISIBLE);
                break;
            case SkeletonStyle.STYLE_MARKET:
                headerContainer.setVisibility(VISIBLE);
                feedContainer.setVisibility(GONE);
                break;
            case SkeletonStyle.STYLE_FEED:
                headerContainer.setVisibility(GONE);
                feedContainer.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public final void startAnimation() {
        if (style == SkeletonStyle.STYLE_FULL) {
            // The full style plays the entrance animation and hands it the action to run when the
            // set ends.
            startExportAnimation(new androidx.core.widget.b(this, 1));
        } else {
            // Non-full styles start the sweep without a delay and skip the entrance animation.
            sweepLight.startSweep(false);
        }
    }

    @Override
    public final void stopAnimation() {
        if (loadingAnimator != null) {
            // Cancelling an AnimatorSet also reports the end to its listeners, so the end action
            // runs here as well.
            loadingAnimator.cancel();
        }
        sweepLight.stopSweep();
    }

    /**
     * 启动骨架屏动画
     * @param onAnimationEnd 动画结束回调
     */
    private void startExportAnimation(androidx.core.widget.b onAnimationEnd) {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }

        // The set is rebuilt on every start, so feed rows added since the last run are included.
        List<Animator> animators = new ArrayList<>();

        // 1. 图标条
        animators.add(AnimationHelper.createFadeSlideInAnimator(iconRow));

        // 2. 横幅
        animators.add(AnimationHelper.createFadeSlideInFromFarAnimator(banner));

        // 3. 列表项，按位置依次执行
        for (int i = 0; i < feedContainer.getChildCount(); i++) {
            View child = feedContainer.getChildAt(i);
            animators.add(AnimationHelper.createStaggeredFadeSlideInAnimator(i, child));
        }

        // Playing the animators together lets each one's own delay produce the stagger.
        loadingAnimator = new AnimatorSet();
        loadingAnimator.playTogether(animators);
        loadingAnimator.addListener(new AnimationEndListener(onAnimationEnd));
        loadingAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The sweep repeats indefinitely, so it is stopped on detach together with the entrance
        // set.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        sweepLight.stopSweep();
    }
}
