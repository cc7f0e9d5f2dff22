/*
 * A startup task that initializes Logan with the app ID, channel and version name from
 * BaselineState plus LoganLinkerCallbacks, then records a launch event. As a CompassBizTask with
 * SDK type "MTPT.Logan", it copies each new compass config's platform hosts map into Logan's
 * custom parameters.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.launcher.event.LaunchEventProcessor;
import com.sankuai.sailor.baseline.Props;

public final class LoganTask extends CompassBizTask {

    public LoganTask() {
        super("logan");
    }

    @Override
    public final void onCompassChanged(I18nCompassInfo info) {
        Logan.setCustomParameters(info.getConfig().getPlatformtHostsMap());
    }

    @Override
    public final String getSdkType() {
        return "MTPT.Logan";
    }

    @Override
    public final void onExecute(Application application) {
        super.onExecute(application);

        Props baselineInfo = BaselineState.getProps();
        Logan.init(application,
                baselineInfo.appProps().appId(),
                baselineInfo.appProps().channel(),
                BaselineState.getBuild().versionName(),
                new LoganLinkerCallbacks());
        // Recorded only after Logan.init returns, so the event marks finished Logan setup.
        LaunchEventProcessor.getInstance().recordEvent("launch_event_logan_init");
    }
}
