/*
 * UI startup task, named SailorShare, that installs ShareConfigProvider as the share host callback
 * through AppUtils2.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.dianping.nvnetwork.util.AppUtils2;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;

/**
 * 分享服务初始化
 */
public final class ShareTask extends SailorAuroraUITask {
    public ShareTask() {
        super("SailorShare");
    }

    @Override
    public final void onExecute(final Application application) {
        AppUtils2.setCallback(new ShareConfigProvider());
    }
}
