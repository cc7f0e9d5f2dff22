package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.launcher.event.LaunchEventProcessor;
import com.sankuai.sailor.props.BaselineBuild;
import com.sankuai.sailor.props.BaselineInfo;

public final class LoganTask extends CompassBizTask {

    public LoganTask() {
        super("logan");
    }

    @Override
    public final void onCompassChanged(I18nCompassInfo info) {
        // Each compass change replaces Logan's custom parameters with the new platform hosts map;
        // a null config throws here.
        Logan.setCustomParameters(info.getConfig().getPlatformtHostsMap());
    }

    @Override
    public final String getSdkType() {
        return "MTPT.Logan";
    }

    @Override
    public final void execute(Application application) {
        // Base task work runs first. Logan is then initialized with the app id and channel from
        // baseline info, plus the build's version name.
        super.execute(application);

        BaselineInfo baselineInfo = (BaselineInfo) BaselineState.getInfo();
        Logan.init(application,
                baselineInfo.appProps().appId(),
                baselineInfo.appProps().channel(),
                ((BaselineBuild) BaselineState.getBuild()).versionName(),
                new LoganLinkerCallbacks());
        // Recorded only after Logan.init returns, so listeners of this event see Logan
        // initialized.
        LaunchEventProcessor.getInstance().recordEvent("launch_event_logan_init");
    }
}
