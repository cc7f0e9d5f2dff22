/*
 * Manages the loading dialog and the container view for a page through lifecycle callbacks. When
 * the container prepares, it picks a LoadingDialog (a loaded one or DefaultLoadingImpl), creates
 * it and stores it in the page's DataContainer. When the view is created, it stores the view, sets
 * its visibility and schedules a timeout runnable. When the page finishes or the container is
 * dismissed, the static helpers read those same DataContainer entries back to dismiss the dialog
 * and hide the view.
 */
package com.meituan.android.internationalBase.neo.base.plugin.command;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meituan.android.internationalBase.neo.base.view.DefaultLoadingImpl;
import com.meituan.android.internationalBase.neo.framework.compat.ContainerParams;
import com.meituan.android.internationalBase.neo.framework.container.DataContainer;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.PageContext;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.protocol.config.LoadingConfig;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;
import com.meituan.android.internationalBase.neo.protocol.view.LoadingDialog;

import java.util.List;

/**
 * Loading 显隐及定制插件，可替换、定制 LoadingDialog，修改 Loading 配置
 */
public class LoadingPlugin implements NeoPlugin {
    /**
     * DataContainer key under which onPrepare stores the dialog; dismissLoadingDialog reads it and
     * then removes it.
     */
    public static final String LOADING_DIALOG_KEY = LoadingPlugin.class.getSimpleName() + "_loading_dialog";
    /**
     * DataContainer key under which onViewCreated stores the container view for hideLoadingView to
     * read later.
     */
    public static final String VIEW_KEY = LoadingPlugin.class.getSimpleName() + "_view";

    @Override
    public AppLifeCycleObserver getAppLifeCycleObserver() {
        // Returning null means this plugin has no app-level hooks.
        return null;
    }

    @Override
    public ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        // Each call returns a new observer, so observers share no state with each other, only the
        // DataContainer entries.
        return new ContainerLifeCycleObserverImpl();
    }

    @Override
    public WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        return new WebPageLifeCycleObserverImpl();
    }

    /**
     * Returns true whenever a LoadingDialog was stored, even if it was not showing; because the
     * entry is removed, a second call returns false. The plugin argument is not read.
     */
    public static boolean dismissLoadingDialog(final LoadingPlugin plugin, final ActivityContext activityContext) {
        boolean dismissed = false;
        if (activityContext != null && activityContext.getActivity() != null) {
            final Activity activity = activityContext.getActivity();
            // A destroyed or finishing activity is skipped, so the entry stays in the container
            // and the result is false.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                final DataContainer container = activityContext.getDataContainer();
                final String dialogKey = LoadingPlugin.LOADING_DIALOG_KEY;
                final Object dialogObject = container.get(dialogKey);
                if (dialogObject instanceof LoadingDialog) {
                    final LoadingDialog loadingDialog = (LoadingDialog)dialogObject;
                    // dismiss() is only called on a showing dialog, and only that case sends the
                    // loading_dismiss record.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        final Lx lx = Lx.create();
                        lx.setLogType(Lx.LogType.SC);
                        lx.setContext(activityContext);
                        lx.setBid("b_pay_neo_common_sc");
                        lx.put("loading_dismiss", "message");
                        lx.send();
                    }
                    activityContext.getDataContainer().remove(dialogKey);
                    dismissed = true;
                }
            }
        }
        return dismissed;
    }

    /**
     * The view is not touched directly; the runnable is posted to it, so it runs on the UI thread.
     */
    public static void hideLoadingView(final LoadingPlugin loadingPlugin, final ActivityContext activityContext) {
        if (activityContext != null && activityContext.getActivity() != null) {
            final Activity activity = activityContext.getActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                final Object viewObject = activityContext.getDataContainer().get(LoadingPlugin.VIEW_KEY);
                if (viewObject instanceof View) {
                    final View obj = (View)viewObject;
                    obj.post(new com.meituan.android.common.weaver.impl.LoadingViewRunnable(obj, 1));
                }
            }
        }
    }

    private class ContainerLifeCycleObserverImpl extends ContainerLifeCycleAdapter {
        @Override
        public void onDismiss(final BridgeContext bridgeContext) {
            // BridgeContext is passed where an ActivityContext is expected, so dismissing the
            // container clears the dialog the same way a finished page does.
            dismissLoadingDialog(LoadingPlugin.this, bridgeContext);
        }

        @Override
        public void onPrepare(final BridgeContext bridgeContext) {
            // The "loading" plugin config must be a LoadingConfig; it is not null-checked here.
            final LoadingConfig loadingConfig = (LoadingConfig)bridgeContext.getParams().getConfig().getPluginConfig("loading");
            LoadingDialog loadingDialog;
            final List load = com.sankuai.meituan.serviceloader.c.load(LoadingDialog.class, loadingConfig.getLoadingType());
            // If the lookup for the configured loading type returns nothing, DefaultLoadingImpl is
            // used, so a dialog is always stored.
            if (load != null && load.size() > 0) {
                loadingDialog = (LoadingDialog)load.get(0);
            }
            else {
                loadingDialog = new DefaultLoadingImpl();
            }
            // create() runs before the dialog is stored. The dialog is only prepared here; it is
            // never shown in this class.
            loadingDialog.create(bridgeContext.getContext());
            bridgeContext.getDataContainer().put(LoadingPlugin.LOADING_DIALOG_KEY, loadingDialog);
            // The configured text is applied only when the config marks loading as visible;
            // otherwise the dialog keeps its own message.
            if (loadingConfig.isLoadingVisible()) {
                loadingDialog.setMessage(loadingConfig.getLoadingText());
            }
            final Lx lx = Lx.create();
            lx.setLogType(Lx.LogType.SC);
            lx.setContext(bridgeContext);
            lx.setBid("b_pay_neo_common_sc");
            lx.put("loading_show", "message");
            lx.send();
        }

        @Override
        public void onViewCreated(final BridgeContext bridgeContext, final View view) {
            final ContainerParams params = bridgeContext.getParams();
            final LoadingConfig loadingConfig = (LoadingConfig)params.getConfig().getPluginConfig("loading");
            bridgeContext.getDataContainer().put(LoadingPlugin.VIEW_KEY, view);
            // A "component" page is always set to 0 (View.VISIBLE). Any other page uses the
            // config's value, which must be an int visibility constant because setVisibility takes
            // one.
            view.setVisibility(params.getConfig().getPageType().equals("component") ? 0 : loadingConfig.isLoadingContainerVisible());
            // The runnable runs on the main looper after getLoadingDuration() milliseconds,
            // whether or not the page has finished by then.
            new Handler(Looper.getMainLooper()).postDelayed(new LoadingTimeoutRunnable(this, bridgeContext, loadingConfig, view, params), loadingConfig.getLoadingDuration());
        }
    }

    private class WebPageLifeCycleObserverImpl extends WebPageLifeCycleAdapter
    {
        @Override
        public void onPageFinished(final PageContext webPageContext, final int code, final String message) {
            final ActivityContext activityContext = webPageContext.getActivityContext();
            // Both cleanups run on every finish, whatever the code or message values.
            dismissLoadingDialog(LoadingPlugin.this, activityContext);
            hideLoadingView(LoadingPlugin.this, webPageContext.getActivityContext());
        }
    }
}
