/*
 * A startup task, without cold-start step reporting, that fetches the defender i18n config and
 * then saves the startup URL. Both calls use SecurityHelper's context rather than the passed
 * Application.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.commons.metrics.utils.DefenderI18nTool;

public final class LaunchDefenderTask extends SailorAuroraUITask {

    public LaunchDefenderTask() {
        super("LaunchDefenderTask");
    }

    @Override
    public final void onExecute(Application application) {
        DefenderI18nTool.fetchI18nConfig(SecurityHelper.getContext());
        DefenderI18nTool.saveStartUpUrl(SecurityHelper.getContext());
    }
}
