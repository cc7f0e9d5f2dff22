/*
 * Switches an activity between its loading and error presentations by reading and writing fields
 * the activity owns: skeletonView, loadingView, errorView, rootLayout, loadingStartTime and
 * delegate. The activity holds all shared state, and this runnable only acts on it. Fading the
 * skeleton hands off to ActivityFadeOutListener. The error page's buttons are wired to
 * CloseClickListener and ActivityCloseButtonListener. Because run() changes views and starts an
 * ObjectAnimator, it must run on the thread that owns those views.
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

public final class ActivityLoadingRunnable implements Runnable {
    public final MRNBaseActivity activity;
    /**
     * Any value other than 0 hides the skeleton and loading view, but only exactly 1 builds and
     * shows the error page.
     */
    public final int loadingState;

    public ActivityLoadingRunnable(MRNBaseActivity activity, int loadingState) {
        this.activity = activity;
        this.loadingState = loadingState;
    }

    // State 0 shows the loading views, state 1 shows the error view
    @Override
    public final void run() {
        MRNBaseActivity activity = this.activity;
        int state = this.loadingState;
        SkeletonView skeletonView = activity.skeletonView;
        // Starts as View.GONE (8) and becomes View.VISIBLE (0) only for state 0.
        int loadingVisibility = 8;
        // An absent or disabled skeleton is left untouched, but the loading view below is still
        // updated.
        if (!(skeletonView == null || skeletonView.disabled)) {
            if (state == 0) {
                skeletonView.setVisibility(View.VISIBLE);
            } else {
                View view = activity.loadingView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                // Alpha is reset to 1 so the skeleton is opaque before it is hidden or faded.
                activity.skeletonView.setAlpha(1.0f);
                // Example: loading started at 1000 ms and now is 1300 ms, so 300 > 220 and the
                // skeleton may fade; at 1150 ms it is hidden at once.
                boolean shownLongEnough = System.currentTimeMillis() - activity.loadingStartTime > 220;
                SceneCompatDelegate sceneCompatDelegate = activity.delegate;
                // The skeleton is hidden immediately if it was shown too briefly or the delegate's
                // instance is already ready. Otherwise it fades over 200 ms, and the listener sets
                // it GONE when the fade ends.
                if (!shownLongEnough || (sceneCompatDelegate != null && sceneCompatDelegate.getInstance() != null && activity.delegate.getInstance().isReady())) {
                    activity.skeletonView.setVisibility(View.GONE);
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(activity.skeletonView, "alpha", 1.0f, 0.0f).setDuration(200L);
                    animator.addListener(new ActivityFadeOutListener(activity));
                    animator.start();
                }
            }
        }
        View loadingView = activity.loadingView;
        if (loadingView != null) {
            if (state == 0) {
                loadingVisibility = 0;
            }
            loadingView.setVisibility(loadingVisibility);
        }
        // The error page is inflated once and cached in activity.errorView, and later state-1 runs
        // reuse it. If rootLayout is null, the page is stored but never attached.
        if (state == 1 && activity.errorView == null) {
            View errorView = LayoutInflater.from(activity).inflate(R.layout.mrn_common_error_layout, null);
            NetworkConfig.getInstance();
            errorView.findViewById(R.id.customNavigationBar).setVisibility(View.VISIBLE);
            errorView.findViewById(R.id.mrn_retry).setOnClickListener(new CloseClickListener(activity));
            errorView.findViewById(R.id.btnClose).setOnClickListener(new ActivityCloseButtonListener(activity));
            activity.errorView = errorView;
            ViewGroup root = activity.rootLayout;
            if (root != null) {
                // The -1 values are MATCH_PARENT, so the error page covers the whole root layout.
                root.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
            }
        }
        if (activity.errorView != null && state == 1) {
            activity.errorView.setVisibility(View.VISIBLE);
            View shownErrorView = activity.errorView;
            if (shownErrorView != null) {
                TextView detailView = null;
                TextView messageView = (TextView) shownErrorView.findViewById(R.id.error_message);
                if (!(messageView == null || activity.delegate == null)) {
                    // Shows the delegate's error code in parentheses; for example, code 404 gives
                    // "(404)".
                    messageView.setText("(" + activity.delegate.getErrorCode() + ")");
                }
                View currentErrorView = activity.errorView;
                if (currentErrorView != null) {
                    detailView = (TextView) currentErrorView.findViewById(R.id.indistinct_error_message);
                }
                if (detailView != null) {
                    // Stays empty if reading the app label fails; any throwable is logged so the
                    // error page still shows.
                    String str = "";
                    try {
                        ApplicationInfo applicationInfo = activity.getApplicationInfo();
                        HostConfigHolder.getInstance();
                        String appName = activity.getResources().getString(applicationInfo.labelRes);
                        str = "App Name: " + appName + "\nApp Version: 0";
                    } catch (Throwable throwable) {
                        FLog.d("MRNBaseActivity@getIndistinctErrorMessage", (String) null, throwable);
                    }
                    detailView.setText(str);
                }
            }
        }
    }
}
