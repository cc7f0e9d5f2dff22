package com.sankuai.sailor.task;

import android.app.Application;

import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.infra.base.network.interceptor.AlvotiaInterceptor;

/**
 * Runs as an async task. The interceptor receives AlvotiaHelper as its link to the Alvotia SDK.
 */
public final class AlvotiaTask extends SailorAuroraAsyncTask {
    public AlvotiaTask() {
        super("alvotia");
    }

    @Override
    public final void execute(Application application) {
        AlvotiaInterceptor.init(application, new AlvotiaHelper());
    }
}
