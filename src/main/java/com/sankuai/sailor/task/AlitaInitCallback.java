/*
 * Handles the result of Alita SDK initialization started by AlitaTask. Each outcome is logged. On
 * success, the startup bundle is preloaded, a success event is reported, and the sailor business
 * is started with its config provider, module and event filter. On failure, only a failure event
 * is reported.
 */
package com.sankuai.sailor.task;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.waimai.alita.bundle.load.BundleLoadManager;
import com.sankuai.waimai.alita.platform.AlitaSDKManager;
import com.sankuai.waimai.alita.platform.init.AlitaBusinessBuilder;

public final class AlitaInitCallback {

    public final AlitaTask alitaTask;

    public AlitaInitCallback(AlitaTask alitaTask) {
        this.alitaTask = alitaTask;
    }

    public final void onInitResult(boolean isSuccess) {
        final String TAG = "SailorAlita";
        TunnelLogger.logFormattedTagged(TAG, "Alita初始化完成, 是否成功: {0}", isSuccess);
        if (isSuccess) {
            BundleLoadManager.preload("startup");
            MonitorReporter.getInstance().reportEvent("Alita_sdk_init_success");
            // 为Alita初始化sailor自定义的MC模块以及组件
            AlitaSDKManager manager = AlitaSDKManager.getInstance();
            // Business config comes from an AlitaInitTask, and the outcome of startBiz is
            // delivered to AlitaRegisterListener.onComplete.
            AlitaBusinessBuilder builder = AlitaBusinessBuilder.create().setBizName("sailor").setBizConfigProvider(new AlitaInitTask());
            builder.addModule(new EmptyListProvider());
            manager.startBiz(builder.setEventFilter(new EmptyRealTimeEventFilter()), new AlitaRegisterListener());
        } else {
            MonitorReporter.getInstance().reportEvent("Alita_sdk_init_fail");
        }
    }
}
