/*
 * Shows a loading dialog and a loading view while a web container starts, and hides them when the
 * page finishes or a configured delay passes. On container creation it takes the first
 * LoadingDialog in the list returned by serviceloader's d.i for the configured type, or
 * DefaultLoadingImpl when that list is null or empty. It keeps the dialog in the container store,
 * and keeps the inflated view there too once it exists. The page-finished, delayed and destroy
 * callbacks look both up again under these keys. Every hide step first checks that the activity is
 * still alive, and show and dismiss events are reported to analytics.
 */
package com.meituan.android.neohybrid.app.base.plugin.command;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.alvotia.internal.c0;
import com.meituan.android.neohybrid.app.base.service.AnalyticsReporter;
import com.meituan.android.neohybrid.app.base.view.DefaultLoadingImpl;
import com.meituan.android.neohybrid.framework.NeoFramework;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.framework.context.WebContext;
import com.meituan.android.neohybrid.protocol.config.LoadingConfig;
import com.meituan.android.neohybrid.protocol.context.NeoBaseContext;
import com.meituan.android.neohybrid.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.meituan.android.neohybrid.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.meituan.android.neohybrid.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.plugin.NeoPlugin;
import com.meituan.android.neohybrid.protocol.services.ServiceProvider;
import com.meituan.android.neohybrid.protocol.view.LoadingDialog;

import java.util.List;

/**
 * 给webview加载loading
 */
public class LoadingPlugin implements NeoPlugin {
    /**
     * Keys into the per-container store; the class-name prefix keeps them apart from other keys in
     * the same store.
     */
    private static final String loadingDialogKey = LoadingPlugin.class.getSimpleName() + "_loading_dialog";
    private static final String loadingViewKey = LoadingPlugin.class.getSimpleName() + "_view";
    /**
     * Fetched once when the class loads, and cast to AnalyticsReporter at each report call.
     */
    private static final ServiceProvider services = NeoFramework.getInstance().getServices().getAnalyticsService();

    @Override
    public AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        return new ContainerLifeCycleAdapter() {
            @Override
            public void onCreate(NeoContext neoContext) {
                LoadingConfig loadingConfig = (LoadingConfig) neoContext.getConfigProvider().a().getPluginConfig("loading");
                List<LoadingDialog> loads = com.sankuai.meituan.serviceloader.d.i(LoadingDialog.class, loadingConfig.getLoadingType());
                LoadingDialog loading;
                // When several implementations come back, only the first is used.
                if (loads != null && loads.size() > 0) {
                    loading = loads.get(0);
                } else {
                    loading = new DefaultLoadingImpl();
                }
                // The dialog is initialised and stored even when it is not shown, so
                // dismissLoadingDialog can still find and remove it later.
                loading.init(neoContext.getContext());
                neoContext.getContainerStore().put(loadingDialogKey, loading);
                if (loadingConfig.isLoadingVisible()) {
                    String loadingText = loadingConfig.getLoadingText();
                    loading.show(loadingText);
                }
                // The show event is reported whether or not the dialog was actually shown.
                JsonObject tags = new JsonObject();
                tags.addProperty("message", "loading_show");
                ((AnalyticsReporter) services).report(neoContext, "pay", null, "SC", "c_pay_neo", "b_pay_neo_common_sc", tags, null);
            }

            @Override
            public void onViewCreated(NeoContext neoContext, View inflatedView) {
                c0 configProvider = neoContext.getConfigProvider();
                LoadingConfig loadingConfig = (LoadingConfig) configProvider.a().getPluginConfig("loading");
                neoContext.getContainerStore().put(loadingViewKey, inflatedView);
                // "component" pages always show the inflated view; other pages take the visibility
                // from the config, which returns a View visibility constant.
                if (configProvider.a().getPageType().equals("component")) {
                    inflatedView.setVisibility(View.VISIBLE);
                } else {
                    inflatedView.setVisibility(loadingConfig.isLoadingContainerVisible());
                }
                // After getLoadingDuration milliseconds the view and dialog are hidden even if the
                // page has not finished, unless the activity is destroyed or finishing by then.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (neoContext == null) {
                            return;
                        }
                        Activity activity = neoContext.getActivity();
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        showLoadingView(neoContext);
                        dismissLoadingDialog(neoContext);
                    }
                }, loadingConfig.getLoadingDuration());
            }

            @Override
            public void onDestroy(NeoContext neoContext) {
                // If the activity already reports finishing or destroyed, dismissLoadingDialog
                // returns without touching the dialog.
                dismissLoadingDialog(neoContext);
            }
        };
    }

    @Override
    public WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        return new WebPageLifeCycleAdapter() {
            @Override
            public void onPageFinished(final WebContext webContext, int pageId, String url) {
                // Page-finished can hide both before the timer fires. The later timer then finds
                // no stored dialog and sets an already hidden view to GONE again, which has no
                // effect.
                dismissLoadingDialog(webContext.getNeoBaseContext());
                showLoadingView(webContext.getNeoBaseContext());
            }
        };
    }

    /**
     * Hides the stored view by posting to the view itself, so the visibility change runs on the UI
     * thread whichever thread calls this.
     */
    private void showLoadingView(final NeoBaseContext baseContext) {
        if (baseContext == null) {
            return;
        }
        final Activity activity = baseContext.getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        final Object ob = baseContext.getContainerStore().get(loadingViewKey);
        if (ob instanceof View) {
            ((View) ob).post(new Runnable() {
                @Override
                public void run() {
                    ((View) ob).setVisibility(View.GONE);
                }
            });
        }
    }

    // 这个方法会在多个时机执行，请实现放重复执行不会有异常
    private boolean dismissLoadingDialog(NeoBaseContext neoBaseContext) {
        // Returns true only when a stored LoadingDialog was found and its key removed. A null
        // context, a missing or finishing activity, or no stored dialog all give false.
        if (neoBaseContext == null) {
            return false;
        }
        Activity activity = neoBaseContext.getActivity();
        if (activity == null) {
            return false;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        Object ob = neoBaseContext.getContainerStore().get(loadingDialogKey);
        if (ob instanceof LoadingDialog) {
            LoadingDialog dialog = (LoadingDialog) ob;
            // Dismissing and reporting happen only for a showing dialog, but the key is removed
            // either way, so a second call finds nothing and returns false.
            if (dialog.isShowing()) {
                dialog.dismiss();
                JsonObject tags = new JsonObject();
                tags.addProperty("message", "loading_dismiss");
                ((AnalyticsReporter) services).report(neoBaseContext, "pay", null, "SC", "c_pay_neo", "b_pay_neo_common_sc", tags, null);
            }
            neoBaseContext.getContainerStore().remove(loadingDialogKey);
            return true;
        }
        return false;
    }
}
