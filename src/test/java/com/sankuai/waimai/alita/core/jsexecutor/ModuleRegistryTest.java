package com.sankuai.waimai.alita.core.jsexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sankuai.waimai.alita.core.intention.AlitaIntentionManager;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionService;
import com.sankuai.waimai.alita.core.jsexecutor.modules.JsModule;
import com.sankuai.waimai.alita.core.jsexecutor.modules.ModuleGroup;
import com.sankuai.waimai.alita.core.jsexecutor.modules.RemoveIntentModule;
import com.sankuai.waimai.alita.core.jsexecutor.modules.UpdateIntentModule;
import com.sankuai.waimai.alita.platform.init.BizModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleRegistryTest {

    @Test
    public void scriptUpdatesAndRemovesIntentionThroughRegisteredModules() {
        final ModuleGroup group = new ModuleGroup() {
        };
        for (JsModule module : new JsModule[] {new UpdateIntentModule(), new RemoveIntentModule()}) {
            group.register(module.getModuleName(), module);
        }
        ModuleRegistry registry = new ModuleRegistry();
        registry.addGroups(new ArrayList<>(Collections.singletonList(new BizModule() {
            @Override
            public ArrayList getBizModules() {
                return new ArrayList<>(Collections.singletonList(group));
            }
        })));
        Map<String, JsModule> modules = registry.getModules("Core");
        AlitaIntentionManager manager = AlitaIntentionService.getInstance().getAlitaIntentionManger("registry_test");

        modules.get("updateIntention").execute("task", "{\"intentionId\":7,\"name\":\"reorder\",\"bizName\":\"registry_test\"}", "1", null);
        assertEquals(7, manager.getIntention("reorder").getIntentionId());

        modules.get("removeIntention").execute("task", "{\"intentionId\":7,\"bizName\":\"registry_test\"}", "2", null);
        assertNull(manager.getIntention("reorder"));
    }
}
