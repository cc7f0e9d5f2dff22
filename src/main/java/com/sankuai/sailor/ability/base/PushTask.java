/*
 * Starts push services at launch, with different steps per process. In the main process it runs
 * the shared push setup, initialises MedusaManager and subscribes PushRefreshListener to locale
 * changes. In the push process it runs only the shared setup. Other processes only log.
 * initPushService configures PushConfig from BaselineState's common props, then starts the push
 * service and the main-process timer.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.os.Build;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.base.push.medusa.MedusaManager;
import com.dianping.base.push.pushservice.PushConfig;
import com.meituan.android.mrn.utils.thread.ThreadUtils;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders.AppServiceProvider;
import com.sankuai.sailor.infra.base.i18n.LocaleChangeDispatcher;
import com.sankuai.sailor.infra.commons.utils.PushInitializer;
import com.sankuai.sailor.infra.provider.ProviderHub;

public final class PushTask extends SailorAuroraUITask {
    public static void initPushService(final Application application) {
        PushInitializer.registerPushServices(application);
        PushConfig.setThreadHelper(new ThreadUtils());
        PushConfig.init(application, ((AppServiceProvider)ProviderHub.getInstance().getParamsProvider()).createPushClient(application), BaselineState.getProps().commonProps().pushPassword(), String.valueOf(BaselineState.getProps().commonProps().pushCatAppId()));
        // The close-background setting is applied only on API 26 and above.
        if (Build.VERSION.SDK_INT >= 26) {
            PushConfig.setCloseBackground(BaselineState.getProps().commonProps().isCloseBG());
        }
        PushConfig.setForegroundServiceRequired(BaselineState.getProps().commonProps().isForegroundServiceRequired());
        if (BaselineState.getProps().commonProps().isDisablePushAutoWakeUp()) {
            PushConfig.disableAutoWakeUp();
        }
        BaselineState.getBuild();
        TunnelLogger.logRawTagged("push", "jia start Push Service");
        // All the PushConfig settings above come before the service start.
        PushConfig.startPushService(application);
        PushInitializer.startMainProcessTimer(application);
    }

    public PushTask() {
        super("push");
    }

    @Override
    public void onExecute(final Application application) {
        // Application.getProcessName exists only from API 28, hence the guard.
        if (Build.VERSION.SDK_INT >= 28) {
            TunnelLogger.logRawTagged("push", "jia start execute in process: " + Application.getProcessName());
        }
        if (ProcessUtils.isMainProcess(application)) {
            initPushService(application);
            MedusaManager.getInstance().init(application, ((AppServiceProvider)ProviderHub.getInstance().getParamsProvider()).createBasePushClient(application));
            LocaleChangeDispatcher.getInstance().addListener(new PushRefreshListener());
        }
        else if (PushConfig.isPushProcess(application)) {
            initPushService(application);
        }
        TunnelLogger.logRawTagged("push", "jia over execute");
    }
}
