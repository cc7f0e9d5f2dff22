/*
 * Runnable that KsiManager.init schedules; run attaches a new HornConfigListener of the given
 * manager to the key "keeta_standard_api_config", first through Horn.accessCache and then through
 * Horn.register, so values for that key can update the manager's durationSampleRate.
 */
package com.sankuai.sailor.ksi.runtime;

import com.meituan.android.common.horn.Horn;

public final class HornConfigTask implements Runnable {
    public final KsiManager ksiManager;

    public HornConfigTask(KsiManager ksiManager) {
        this.ksiManager = ksiManager;
    }

    @Override
    public final void run() {
        String hornConfig = "keeta_standard_api_config";
        KsiManager manager = ksiManager;
        Horn.accessCache(hornConfig, manager.new HornConfigListener());
        com.meituan.msi.log.a_2.c("KSIManager: initHorn: " + hornConfig + ", mDurationSampleRate: " + manager.durationSampleRate);
        Horn.register(hornConfig, manager.new HornConfigListener());
    }
}
