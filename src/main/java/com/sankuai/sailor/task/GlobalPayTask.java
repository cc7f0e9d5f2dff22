/*
 * UI startup task, named GlobalPayTask, that runs the pay adapter's initialization with the
 * application.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.sankuai.globalpay.adapter.keeta.PayAdapterInitializer;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;

/**
 * 支付能力初始化
 */
public final class GlobalPayTask extends SailorAuroraUITask {
    public GlobalPayTask() {
        super("GlobalPayTask");
    }

    @Override
    public final void onExecute(final Application context) {
        PayAdapterInitializer.initialize(context);
    }
}
