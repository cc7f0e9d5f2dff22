package com.sankuai.sailor;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.meituan.android.aurora.Aurora;
import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.abtest.ABStrategyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application's attachBaseContext starts the main process's PreLoadTask while its base context
 * has no application context yet: the AB strategies stored by the last run are loaded by it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessTasksStartTest {

    @Test
    public void attachLoadsTheStoredStrategies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        d0.F(app, "sailor_channel_ab_strategy").n0("sailor_key_ab_strategy",
                "[{\"scene_name\":\"stored_scene\",\"exp_group_key\":\"stored_group\"}]");
        ABStrategyManager.instance = null;
        Context base = new ContextWrapper(app.getBaseContext()) {
            @Override
            public Context getApplicationContext() {
                return null;
            }
        };

        ApplicationTaskManager.startProcessTasks(base, Aurora.getInstance());

        ABStrategyManager manager = ABStrategyManager.getInstance(app);
        for (int i = 0; i < 1200 && manager.findCachedStrategy("stored_scene", "stored_group") == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(manager.findCachedStrategy("stored_scene", "stored_group"));
    }
}
