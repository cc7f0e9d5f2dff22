/*
 * Configures Irmo at startup. It builds an IrmoEnvironment from BaselineState values and assigns
 * it directly to the IrmoManager singleton's field, where Irmo reads the app id, name, channel,
 * uuid, user id and cache callback.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.irmo.IrmoEnvironment;
import com.sankuai.waimai.irmo.IrmoManager;

public final class IrmoTask extends SailorAuroraUITask {
    public IrmoTask() {
        super("Irmo");
    }

    @Override
    public final void onExecute(Application app) {
        IrmoManager manager = IrmoManager.ins();
        IrmoEnvironment.Builder builder = new IrmoEnvironment.Builder();
        BaselineState.getBuild();
        // Debug is fixed to false. The user id and the other values are read once while building,
        // so a later change is not seen by this environment.
        manager.irmoEnvironment = builder.isDebug(false)
                .setAppId(BaselineState.getProps().appProps().appId())
                .setAppName(BaselineState.getProps().appProps().appName())
                .setUuid(BaselineState.getEnvironment().getUuid())
                .setUserId(BaselineState.getEnvironment().getUserId())
                .setChannel(BaselineState.getProps().appProps().channel())
                .setCallback(new IrmoEnvCallback()).build();
    }
}
