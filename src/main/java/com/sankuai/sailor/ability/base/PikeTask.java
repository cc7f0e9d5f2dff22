/*
 * A startup task that records its cold-start step, sets Pike's enabled and debug flags, and then
 * initializes Pike with the app ID and a UUID-based union ID provider.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.dianping.sdk.pike.PikeGlobal;
import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.baseline.BaselineState;

public final class PikeTask extends MeasurableUITask {

    public PikeTask() {
        super("pike");
    }

    @Override
    public final void onExecute(Application application) {
        super.onExecute(application);
        // Enabled is the inverse of e0.j for this application, and debug mode is always turned
        // off.
        PikeGlobal.setEnabled(!e0.j(application));
        BaselineState.getBuild();
        PikeGlobal.setDebug(false);
        BaselineState.getBuild();
        //初始化Pike SDK
        PikeGlobal.init(application, BaselineState.getProps().appProps().appId(), new PikeUidProvider());
    }
}
