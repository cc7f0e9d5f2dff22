/*
 * Runs once when the configured loading duration runs out and acts only if dismissLoading finds
 * and removes a stored dialog, so a dialog already taken down by a page error or by onDestroy
 * makes the task a no-op. It then reports the timeout event and metric and follows the config's
 * timeout action. An empty or "show" action clears the loading view and calls onLoadingTimeout on
 * the container token. A "hidden" action may show the toast text in a Snackbar and then posts a
 * follow-up task. Any other action value does nothing beyond the reports.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.camera2.internal.e;
import androidx.camera.camera2.internal.l;

import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainerCallback;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.config.LoadingConfig;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.report.type.MonitorReport;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

/**
 *
 * 容器加载超时后的操作
 *
 */
public final class LoadingTimeoutTask implements Runnable {

    /**
     * All fields are captured when the task is scheduled; config is the LoadingConfig read in
     * onContentViewCreated, not a fresh lookup.
     */
    public final LoadingPlugin owner;

    public final NeoFrameworkContext context;

    public final LoadingConfig config;

    public final View view;

    public final l container;

    public LoadingTimeoutTask(LoadingPlugin owner, NeoFrameworkContext context,
                              LoadingConfig config, View view, l container) {
        this.owner = owner;
        this.context = context;
        this.config = config;
        this.view = view;
        this.container = container;
    }

    @Override
    public final void run() {
        if (LoadingPlugin.dismissLoading(owner, context)) {
            Lx lx = Lx.create();
            lx.setLogType(Lx.LogType.SC);
            lx.setPageContext(context);
            lx.setEventName("b_pay_neo_loading_timeout_sc");
            lx.fillParams();
            MonitorReport monitorReport = MonitorReport.create();
            monitorReport.collectContext(context);
            monitorReport.setMetricName("neo_loading_timeout");
            monitorReport.fillParams();
            // TextUtils.isEmpty is true for null too, so a missing action behaves exactly like
            // "show".
            if (TextUtils.isEmpty(config.getLoadingTimeoutAction())
                    || "show".equals(config.getLoadingTimeoutAction())) {
                //移除加载视图并通知容器加载超时
                LoadingPlugin.clearLoadingView(owner, context);
                ((CompatContainerCallback) context.getContainerToken()).onLoadingTimeout();
            } else if ("hidden".equals(config.getLoadingTimeoutAction())) {
                // The delay is 0 without toast text and 2000 ms with it; for example a toast text
                // of "Timeout" shows a Snackbar lasting 2000 and posts the follow-up 2000 ms
                // later, while an empty text posts it at once.
                long hiddenDuration = 0;
                if (!TextUtils.isEmpty(config.getLoadingTimeoutHiddenToast())) {
                    hiddenDuration = 2000L;
                }
                if (hiddenDuration == 2000L) {
                    SnackbarHelper.make(view, config.getLoadingTimeoutHiddenToast(),
                            (int) hiddenDuration).show();
                }
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted on the main thread with the context, the captured container object and 1
                // as arguments.
                handler.postDelayed(new e(context, container, 1), hiddenDuration);
            }
        }
    }

}
