/*
 * Switches a fragment between its loading and error presentations through fields the fragment
 * owns: skeletonView, loadingView, errorView, rootLayout, loadingStartTime and delegate. It
 * mirrors the activity runnable, with three differences. It builds the error page only while the
 * fragment has a Context. It does not reveal the custom navigation bar. Its buttons go to
 * FragmentRetryClickListener and FragmentCloseButtonListener. Because run() changes views and
 * starts an ObjectAnimator, it must run on the thread that owns those views.
 */
package com.meituan.android.mrn.container;

import android.animation.ObjectAnimator;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.R;
import com.meituan.android.mrn.component.skeleton.SkeletonView;
import com.meituan.android.mrn.config.HostConfigHolder;
import com.meituan.android.mrn.config.NetworkConfig;

public final class FragmentLoadingRunnable implements Runnable {
    public final MRNBaseFragment fragment;
    /**
     * Any value other than 0 hides the skeleton and loading view, but only exactly 1 builds and
     * shows the error page.
     */
    public final int loadingState;

    public FragmentLoadingRunnable(MRNBaseFragment fragment, int loadingState) {
        this.fragment = fragment;
        this.loadingState = loadingState;
    }

    // State 0 shows the loading views, state 1 shows the error view
    @Override
    public final void run() {
        MRNBaseFragment fragment = this.fragment;
        int state = this.loadingState;
        SkeletonView skeletonView = fragment.skeletonView;
        // Starts as View.GONE (8) and becomes View.VISIBLE (0) only for state 0.
        int loadingVisibility = 8;
        // An absent or disabled skeleton is skipped, while the loading view below is still
        // updated.
        if (!(skeletonView == null || skeletonView.disabled)) {
            if (state == 0) {
                skeletonView.setVisibility(View.VISIBLE);
            } else {
                View view = fragment.loadingView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                // Alpha is reset to 1 so the skeleton is opaque before it is hidden or faded.
                fragment.skeletonView.setAlpha(1.0f);
                // Example: loading started at 2000 ms and now is 2100 ms, so 100 is not > 220 and
                // the skeleton is hidden at once instead of fading.
                boolean shownLongEnough = System.currentTimeMillis() - fragment.loadingStartTime > 220;
                SceneCompatDelegate sceneCompatDelegate = fragment.delegate;
                // The skeleton fades over 200 ms only if it has been visible long enough and the
                // delegate's instance is not ready; the listener sets it GONE after the fade.
                if (!shownLongEnough || (sceneCompatDelegate != null && sceneCompatDelegate.getInstance() != null && fragment.delegate.getInstance().isReady())) {
                    fragment.skeletonView.setVisibility(View.GONE);
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.skeletonView, "alpha", 1.0f, 0.0f).setDuration(200L);
                    animator.addListener(new FragmentFadeOutListener(fragment));
                    animator.start();
                }
            }
        }
        View loadingView = fragment.loadingView;
        if (loadingView != null) {
            if (state == 0) {
                loadingVisibility = 0;
            }
            loadingView.setVisibility(loadingVisibility);
        }
        // Inflating needs a Context, so a detached fragment gets no error page on this run. Once
        // built, the page is cached and reused; if rootLayout is null, it is stored but not
        // attached.
        if (state == 1 && fragment.errorView == null && fragment.getContext() != null) {
            View errorView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.mrn_common_error_layout, null);
            NetworkConfig.getInstance();
            errorView.findViewById(R.id.mrn_retry).setOnClickListener(new FragmentRetryClickListener(fragment));
            errorView.findViewById(R.id.btnClose).setOnClickListener(new FragmentCloseButtonListener(fragment));
            fragment.errorView = errorView;
            ViewGroup root = fragment.rootLayout;
            if (root != null) {
                // The -1 values are MATCH_PARENT, so the error page fills the root layout.
                root.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
            }
        }
        if (fragment.errorView != null && state == 1) {
            fragment.errorView.setVisibility(View.VISIBLE);
            View shownErrorView = fragment.errorView;
            if (shownErrorView != null) {
                TextView detailView = null;
                TextView messageView = (TextView) shownErrorView.findViewById(R.id.error_message);
                if (!(messageView == null || fragment.delegate == null)) {
                    // Shows the delegate's error code in parentheses; for example, code 500 gives
                    // "(500)".
                    messageView.setText("(" + fragment.delegate.getErrorCode() + ")");
                }
                View currentErrorView = fragment.errorView;
                if (currentErrorView != null) {
                    detailView = (TextView) currentErrorView.findViewById(R.id.indistinct_error_message);
                }
                if (detailView != null) {
                    // Stays empty if the label lookup throws, including the case where
                    // getContext() has become null; the throwable is only logged.
                    String str = "";
                    try {
                        ApplicationInfo applicationInfo = fragment.getContext().getApplicationInfo();
                        HostConfigHolder.getInstance();
                        String appName = fragment.getContext().getResources().getString(applicationInfo.labelRes);
                        str = "App Name: " + appName + "\nApp Version: 0";
                    } catch (Throwable throwable) {
                        FLog.d("MRNBaseFragment@getIndistinctErrorMessage", (String) null, throwable);
                    }
                    detailView.setText(str);
                }
            }
        }
    }
}
