package com.meituan.android.internationalBase.neo.base.plugin.command;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.internationalBase.neo.framework.compat.ContainerParams;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.framework.report.type.ReportBuilder;
import com.meituan.android.internationalBase.neo.protocol.config.LoadingConfig;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

/**
 * What a neo page does when its loading outlasts the loading duration, as globalpay's
 * LoadingTimeoutTask does it: only when the loading dialog was still up, the timeout is reported;
 * the "show" action (also an empty one) hides the loading view and tells the container, "hidden"
 * shows the configured toast for 2 s and then runs the page's hidden-timeout step.
 */
public final class LoadingTimeoutRunnable implements Runnable {
    public final BridgeContext context;
    public final LoadingConfig config;
    public final View view;
    public final ContainerParams params;

    public LoadingTimeoutRunnable(ContainerLifeCycleAdapter owner, BridgeContext context,
                                  LoadingConfig config, View view, ContainerParams params) {
        this.context = context;
        this.config = config;
        this.view = view;
        this.params = params;
    }

    @Override
    public void run() {
        if (!LoadingPlugin.dismissLoadingDialog(null, context)) {
            return;
        }
        Lx lx = Lx.create();
        lx.setLogType(Lx.LogType.SC);
        lx.setContext(context);
        lx.setBid("b_pay_neo_loading_timeout_sc");
        lx.send();
        ReportBuilder report = ReportBuilder.create();
        report.setContext(context);
        report.setName("neo_loading_timeout");
        report.send();
        String action = config.getLoadingTimeoutAction();
        if (TextUtils.isEmpty(action) || "show".equals(action)) {
            LoadingPlugin.hideLoadingView(null, context);
            context.getContainer().onLoadingTimeout();
        } else if ("hidden".equals(action)) {
            long delay = 0;
            if (!TextUtils.isEmpty(config.getLoadingTimeoutHiddenToast())) {
                delay = 2000L;
                SnackbarHelper.make(view, config.getLoadingTimeoutHiddenToast(), (int) delay).show();
            }
            new Handler(Looper.getMainLooper()).postDelayed(
                    new androidx.camera.camera2.internal.e(context, params, 1), delay);
        }
    }
}
