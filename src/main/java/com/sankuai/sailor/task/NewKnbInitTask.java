/*
 * Async startup task that initializes the KNB web container with source "launcher", but only when
 * the all-config JSON has rollback_new_knb_delete_pre_init set to true.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.knb.adapter.SailorKnbInitialization;

import org.json.JSONObject;

public final class NewKnbInitTask extends SailorAuroraAsyncTask {

    public NewKnbInitTask() {
        super("NewKNBTask");
    }

    @Override
    public final void execute(Application application) {
        boolean enable = false;
        // Any Throwable while reading the config leaves enable false, so initialization is skipped
        // and the task itself does not fail.
        try {
            JSONObject config = HornConfigManager.getInstance().getHornAllConfig();
            if (config != null) {
                enable = config.optBoolean("rollback_new_knb_delete_pre_init", false);
            }
        } catch (Throwable t) {
            // ignore and keep disabled
        }
        if (enable) {
            SailorKnbInitialization.init(application, "launcher");
        }
    }
}
