/*
 * Starts the ad SDK on the UI startup path: an AdProcessor is built with an AdNetworkConfig as its
 * task, then handed to AdInitializer together with the Application.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.dianping.dataservice.mapi.utils.AdInitializer;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.ad.AdProcessor;

public final class ADTask extends SailorAuroraUITask {

    public ADTask() {
        super("ADTask");
    }

    @Override
    public final void onExecute(Application application) {
        AdProcessor.Builder builder = new AdProcessor.Builder();
        builder.setTask(new AdNetworkConfig());
        AdInitializer.init(application, builder.build());
    }
}
