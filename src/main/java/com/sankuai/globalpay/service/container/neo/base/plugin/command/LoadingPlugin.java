/*
 * Manages a loading dialog and the content view for one container, and takes the dialog down on
 * page error, destroy or timeout. On create it picks a LoadingDialog implementation by the
 * "loading" config's type, falling back to DefaultLoadingImpl, and stores it in the framework
 * container under loadingDialogKey. When the content view is created it stores the view under
 * loadingViewKey and schedules a LoadingTimeoutTask on the main thread. The static dismissLoading
 * and clearLoadingView read those same keys, so the page observer, onDestroy and the timeout task
 * all share state only through the framework container.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.camera.camera2.internal.l;

import com.sankuai.globalpay.service.container.neo.base.view.DefaultLoadingImpl;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.config.LoadingConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.NeoConfig;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleAdapter;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleAdapter;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;
import com.sankuai.globalpay.service.container.neo.protocol.view.LoadingDialog;
import com.sankuai.globalpay.service.report.type.Lx;

import java.util.List;

/**
 * 加载中插件
 *
 */
public class LoadingPlugin implements NeoPlugin {

    /**
     * Built from the simple class name, giving "LoadingPlugin_loading_dialog"; dismissLoading
     * removes this key once it finds a dialog.
     */
    public static final String loadingDialogKey = LoadingPlugin.class.getSimpleName() + "_loading_dialog";

    /**
     * Gives "LoadingPlugin_view"; written in onContentViewCreated and read by clearLoadingView,
     * which never removes it.
     */
    public static final String loadingViewKey = LoadingPlugin.class.getSimpleName() + "_view";

    @Override
    public final WebPageLifecycleObserver getWebPageLifeCycleObserver() {
        // Every onCanvasError call, whatever its code, dismisses the dialog and clears the view;
        // the value from b() must be a NeoFrameworkContext or the cast throws.
        return new WebPageLifecycleAdapter() {
            @Override
            public final void onCanvasError(com.meituan.msi.api.component.canvas.b canvasJsBridge, int i, String s) {
                dismissLoading(LoadingPlugin.this, (NeoFrameworkContext) canvasJsBridge.b());
                clearLoadingView(LoadingPlugin.this, (NeoFrameworkContext) canvasJsBridge.b());
            }
        };
    }

    @Override
    public final AppLifecycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifecycleObserver getContainerLifeCycleObserver() {
        return new ContainerLifecycleAdapter() {
            @Override
            public final void onCreate(NeoFrameworkContext context) {
                // Requires a LoadingConfig stored under "loading"; another type fails the cast,
                // and a missing one leaves loadingConfig null for the getter calls below.
                NeoConfig neoConfig = context.getCameraInternal().getConfig();
                LoadingConfig loadingConfig = (LoadingConfig) neoConfig.getPluginConfig("loading");
                List<LoadingDialog> list = com.sankuai.meituan.serviceloader.c.load(LoadingDialog.class, loadingConfig.getLoadingType());
                // A null or empty load result falls back to DefaultLoadingImpl, so a dialog is
                // always stored.
                LoadingDialog loadingDialog = (list != null && list.size() > 0) ? list.get(0) : new DefaultLoadingImpl();
                loadingDialog.create(context.getAppContext());
                // Stored so that dismissLoading, which may run later from LoadingTimeoutTask on
                // the main thread, can find this same instance.
                context.getFrameworkContainer().put(loadingDialogKey, loadingDialog);
                // setMessage is called only when the config marks loading visible; the dialog is
                // still created and stored when it is not.
                if (loadingConfig.isLoadingVisible()) {
                    loadingDialog.setMessage(loadingConfig.getLoadingText());
                }
                // Reports b_pay_neo_common_sc with message "loading_show" on every create, whether
                // or not the loading text was set.
                Lx builder = Lx.create();
                builder.setLogType(Lx.LogType.SC);
                builder.setPageContext(context);
                builder.setEventName("b_pay_neo_common_sc");
                builder.putParam("loading_show", "message");
                builder.fillParams();
            }

            @Override
            public final void onDestroy(NeoFrameworkContext context) {
                // Destroy only dismisses the dialog; the stored view stays under loadingViewKey.
                dismissLoading(LoadingPlugin.this, context);
            }

            @Override
            public final void onContentViewCreated(final NeoFrameworkContext context, View view) {
                // The same object is passed on to the timeout task, which needs it for the hidden
                // timeout action.
                l containerCallback = context.getCameraInternal();
                NeoConfig neoConfig = containerCallback.getConfig();
                final LoadingConfig loadingConfig = (LoadingConfig) neoConfig.getPluginConfig("loading");
                // The view is stored before the timeout is posted, so clearLoadingView can find it
                // when the task fires.
                context.getFrameworkContainer().put(loadingViewKey, view);
                // A main-looper Handler makes the task run on the UI thread after
                // getLoadingDuration milliseconds; onDestroy does not cancel it, and if it fires
                // once the activity is finishing, dismissLoading returns false and the task does
                // nothing.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new LoadingTimeoutTask(LoadingPlugin.this, context, loadingConfig, view, containerCallback),
                        loadingConfig.getLoadingDuration());
            }
        };
    }

    /**
     * 关闭加载弹窗，容器中存在弹窗时返回 true
     */
    public static boolean dismissLoading(LoadingPlugin plugin, PageContext pageContext) {
        // Returns false without touching the container when there is no page or activity.
        if (pageContext == null || pageContext.getActivity() == null) {
            return false;
        }
        Activity activity = pageContext.getActivity();
        // Once the activity is destroyed or finishing nothing is dismissed, and the dialog key
        // stays in the container.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        // The key is removed whether or not the dialog was showing, so true means a stored dialog
        // was found and consumed by this call; a second call returns false, which
        // LoadingTimeoutTask relies on to act only once.
        Object o = pageContext.getFrameworkContainer().get(loadingDialogKey);
        if (o instanceof LoadingDialog) {
            LoadingDialog loadingDialog = (LoadingDialog) o;
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // The dismiss event is reported only when the dialog was actually showing.
                Lx builder = Lx.create();
                builder.setLogType(Lx.LogType.SC);
                builder.setPageContext(pageContext);
                builder.setEventName("b_pay_neo_common_sc");
                builder.putParam("loading_dismiss", "message");
                builder.fillParams();
            }
            pageContext.getFrameworkContainer().remove(loadingDialogKey);
            return true;
        }
        return false;
    }

    /**
     * Same page and activity guards as dismissLoading, but the view key is not removed, so each
     * call posts again.
     */
    public static void clearLoadingView(LoadingPlugin plugin, PageContext pageContext) {
        if (pageContext == null || pageContext.getActivity() == null) {
            return;
        }
        Activity activity = pageContext.getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        Object o = pageContext.getFrameworkContainer().get(loadingViewKey);
        if (o instanceof View) {
            View view = (View) o;
            // Posted to the view's own message queue rather than run inline, with the stored view
            // and 1 as arguments.
            view.post(new com.meituan.android.common.weaver.impl.LoadingViewRunnable(view, 1));
        }
    }
}
