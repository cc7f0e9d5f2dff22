/*
 * A chain step that asks PersonaConfig to load its source config only when ZipUtils.sdkInitialized
 * is set. On both paths it calls finish, so the manager moves to the next task.
 */
package com.sankuai.meituan.video.persona.task;

import com.dianping.nvnetwork.tnold.zip.ZipUtils;
import com.sankuai.meituan.video.persona.PersonaConfig;
import com.sankuai.meituan.video.persona.PersonaManager;

public final class AbTestPersonaTask extends PersonaTask {
    public AbTestPersonaTask(PersonaManager manager) {
        super(manager);
    }

    @Override
    public void run() {
        if (!ZipUtils.sdkInitialized) {
            finish();
            return;
        }
        PersonaConfig.getInstance().loadSourceConfig(PersonaManager.getInstance().getAppContext());
        finish();
    }
}
