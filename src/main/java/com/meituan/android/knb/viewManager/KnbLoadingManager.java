/*
 * Shows and hides a full-size loading overlay (a text label plus a Lottie animation) on top of the
 * KnbWebView given to setParentView. When the plugin registry holds a LifecyclePlugin under
 * "sailorLoadingPlugin001" and a parent is set, showLoading and hideLoading delegate to that
 * plugin and touch no views. Otherwise showLoading inflates a new overlay, attaches it and
 * restarts the animation. hideLoading then removes the overlay either at once or after a fade. The
 * fields hold the current overlay and its children between a show and the hide that follows.
 */
package com.meituan.android.knb.viewManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.android.knb.KnbId;
import com.meituan.android.knb.KnbLayout;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.android.knb.plugin.LifecyclePlugin;
import com.meituan.android.knb.plugin.PluginRegistry;

public final class KnbLoadingManager {
    /**
     * Must be set before showLoading; while it is null, no overlay can be built or attached.
     */
    public KnbWebView parentView;
    public View loadingView;
    public LottieAnimationView animationView;
    public TextView messageView;

    public final void setParentView(KnbWebView knbWebView) {
        this.parentView = knbWebView;
    }

    public final void showLoading() {

        // The plugin is looked up on every call, so a plugin registered later takes effect on the
        // next show or hide.
        LifecyclePlugin lifecyclePlugin = (LifecyclePlugin) PluginRegistry.getInstance()
                .getPlugin("sailorLoadingPlugin001");

        // When the plugin is present, its onInit receives the parent's context and the built-in
        // overlay is skipped entirely.
        if (lifecyclePlugin != null && parentView != null) {
            Context context = parentView.getContext();
            lifecyclePlugin.onInit(context);
            return;
        }

        if (parentView == null) {
            KnbLog.m("knb_core", "KnbLoadingManager", "ViewGroup is null, cannot initialize loading view");
        } else {
            LayoutInflater layoutInflater = null;
            try {
                // LayoutInflater.from throws AssertionError when the context provides no inflater.
                // Catching it lets the method continue to the null-view logging below.
                layoutInflater = LayoutInflater.from(parentView.getContext());
            } catch (AssertionError e) {
                KnbLog.m("knb_core", "KnbLoadingManager", "LayoutInflater is null, cannot initialize loading view");
            }
            if (layoutInflater != null) {
                // Every call inflates a new overlay and replaces the fields. attachToRoot is
                // false, so the parent only supplies layout params, and the real attachment
                // happens below through addView.
                loadingView = layoutInflater.inflate(KnbLayout.knb_activity_loading, parentView, false);
                messageView = loadingView.findViewById(KnbId.loading_message);
                messageView.setText("加载中");
                animationView = loadingView.findViewById(KnbId.loading_animation);
                if (animationView == null) {
                    KnbLog.m("knb_core", "KnbLoadingManager", "Failed to find loading animation LottieAnimationView");
                } else {
                    // Match-parent params make the overlay cover the whole web view. They are
                    // applied only when the animation view was found.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 
                        ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    loadingView.setLayoutParams(params);
                    KnbLog.i("knb_core", "KnbLoadingManager", "Loading view initialized successfully");
                }
            }
        }

        // Attach the loading view to the parent, detaching it from any previous parent
        if (loadingView == null) {
            KnbLog.m("knb_core", "KnbLoadingManager", "Loading view is null, cannot attach loading view");
        } else if (parentView == null) {
            KnbLog.m("knb_core", "KnbLoadingManager", "ViewGroup is null, cannot attach loading view");
        } else {
            // A View can have only one parent, and addView throws IllegalStateException if the
            // view is still attached elsewhere.
            if (loadingView.getParent() != null) {
                KnbLog.i("knb_core", "KnbLoadingManager", "Loading view already attached to a parent");
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            
            // A failure in addView is logged, so the visibility and animation steps below still
            // run.
            try {
                parentView.addView(loadingView);
            } catch (Exception e) {
                KnbLog.e("knb_core", "KnbLoadingManager", "Failed to attach loading view", e);
            }
        }

        // Set visibility
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            KnbLog.i("knb_core", "KnbLoadingManager", "Loading view visibility set to VISIBLE");
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
                KnbLog.i("knb_core", "KnbLoadingManager", "TextView visibility set to VISIBLE");
            }
            if (animationView != null) {
                // 记录动画状态
                KnbLog.i("knb_core", "KnbLoadingManager", 
                    "Animation state - isAnimating: " + animationView.isAnimating() + 
                    ", Progress: " + animationView.getProgress());
                
                // 确保动画重置并从头开始
                animationView.cancelAnimation();
                animationView.setProgress(0);
                animationView.playAnimation();
            }
        }
    }

    public final void hideLoading(boolean withAnimation) {
        LifecyclePlugin lifecyclePlugin = (LifecyclePlugin) PluginRegistry.getInstance()
                .getPlugin("sailorLoadingPlugin001");
        // With the plugin present, its onRelease replaces the built-in hide and withAnimation is
        // ignored.
        if (lifecyclePlugin != null && parentView != null) {
            Context context = parentView.getContext();
            lifecyclePlugin.onRelease();
            return;
        }
        // There is nothing to hide if showLoading never built an overlay.
        if (loadingView == null) {
            return;
        }
        
        // 如果没有动画，直接隐藏
        if (!withAnimation) {
            hideImmediately();
            return;
        }
        
        // 带动画的隐藏
        loadingView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs when the 300 ms fade to zero alpha ends. The view keeps alpha 0,
                        // but showLoading inflates a new view on its next call.
                        hideImmediately();
                    }
                })
                .start();
        
        // This is logged when the fade starts, not when it finishes.
        KnbLog.i("knb_core", "KnbLoadingManager", "Hiding the loading view with fade out");
    }
    
    public final void hideImmediately() {
        // Does nothing when no overlay has been built.
        if (loadingView == null) return;
        
        // 停止动画
        if (animationView != null) {
            KnbLog.i("knb_core", "KnbLoadingManager", 
                "Animation state - isAnimating: " + animationView.isAnimating() + 
                ", Progress: " + animationView.getProgress());
            
            // 清理动画相关资源
            animationView.cancelAnimation();
            animationView.setProgress(0);
            animationView.removeAllAnimatorListeners();
        }
        
        // 重置视图状态
        loadingView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        
        // 清理动画和监听器
        loadingView.animate().cancel();
        // A view reuses its ViewPropertyAnimator, so the fade's end listener is cleared to keep a
        // later animate() call from firing it again.
        loadingView.animate().setListener(null);
        
        // 从父视图中移除
        if (loadingView.getParent() != null) {
            KnbLog.i("knb_core", "KnbLoadingManager", "Removing loading view from parent");
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        
        KnbLog.i("knb_core", "KnbLoadingManager", "Hiding the loading view without fade out");
    }
}
