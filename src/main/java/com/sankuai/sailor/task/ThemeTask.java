/*
 * Registers the "sailor_c_theme" Horn key without a callback, then initializes ThemeManager with
 * settings built disabled and filled with defaults.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.ThemeSettings;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseline.BaselineState;

public final class ThemeTask extends SailorAuroraUITask {

    public ThemeTask() {
        super("ThemeTask");
    }

    @Override
    public final void onExecute(Application application) {
        Horn.register("sailor_c_theme", null);

        ThemeSettings.Builder settingsBuilder = ThemeSettings.builder();
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        // Theming is switched off on every run, before the defaults are applied.
        settingsBuilder.setEnabled(false);
        settingsBuilder.applyDefaults();
        ThemeManager.getInstance().init(application, settingsBuilder.build());
    }
}
