/*
 * Performs the global setup of the Pike SDK for an Application. It first seeds PikeGlobal's
 * compass info, either from the SDK's current value or by waiting for its init event, and
 * subscribes to later changes. Then, if PikeCoreConfig.init succeeds, it runs init requests that
 * were queued before setup and starts the PikeInitializer.
 */
package com.dianping.sdk.pike;

import android.app.Application;

import com.dianping.sdk.pike.util.TaskScheduler;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;

public final class GlobalInitTask implements Runnable {
    public final Application application;
    public final int enabled;
    public final PikeGlobal.InitCallback callback;

    public GlobalInitTask(Application application, int enabled, PikeGlobal.InitCallback callback) {
        this.application = application;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Application application = this.application;
        // A null application or an enabled flag of 0 stops here with only a warning, and the
        // callback is not invoked by this task.
        if (application == null || this.enabled == 0) {
            PikeUtils.logWarning("PikeGlobal", "invalid init!");
        } else if (PikeGlobal.canInit()) {
            PikeGlobal.appContext = this.application.getApplicationContext();
            PikeUtils.logWarning("PikeGlobal", "获取并监听罗盘变更");
            I18nInterfaceSDK create = I18nInterfaceSDKFactory.create("MTPT.Pike");
            try {
                // If there is no compass service or no current value yet, the init listener
                // supplies the value later instead.
                if (create.compassService() == null || create.compassService().currentCompassInfo() == null) {
                    create.listenCompassInitEvent(new CompassInitListener());
                } else {
                    PikeUtils.logWarning("PikeGlobal", "获取当前罗盘数据");
                    PikeGlobal.updateCompassInfo(create.compassService().currentCompassInfo());
                }
            } catch (Exception unused) {
            }
            create.listenCompassChangeEvent(new CompassChangeListener());
            if (PikeCoreConfig.init(this.application, this.enabled, this.callback)) {
                TaskScheduler.getInstance().execute(new PendingInitTaskRunner());
                PikeInitializer.getInstance(PikeCoreConfig.getContext()).start();
            }
        }
    }
}
