/*
 * Builds a module JSON in which extra, the banner entity and the fission info are each nested as
 * JSON text rather than as objects. It decodes the module with the shared kotlinx Json instance
 * and checks what the growth-banner accessors derive from it: the banner flag, the show state, the
 * first launch task, its cleaned subtitle and its title split into highlight spans.
 */
package com.sankuai.sailor.kmp.mine.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sankuai.kmp.net.utils.JsonUtils;
import com.sankuai.sailor.kmp.utils.HighlightUtils;

import org.junit.Test;

import java.util.List;

public class ModuleDtoTest {

    @Test
    public void aNewPatternBannerModuleCarriesItsLaunchTaskWithHighlightedTitle() {
        JsonObject fission = new JsonObject();
        // The tags split this title into three spans, "Invite ", "3 friends" and " now", and only
        // the middle one is marked highlighted.
        fission.addProperty("title", "Invite <highlight>3 friends</highlight> now");
        JsonObject task = new JsonObject();
        task.addProperty("launchTaskId", "77");
        // The expected real subtitle is "Get $5", so both the highlight tags and the surrounding
        // spaces must be stripped.
        task.addProperty("subTitle", " Get <highlight>$5</highlight> ");
        // Stored as a string holding JSON, the same way extra and resourceNewEntityDTO are below.
        task.addProperty("fissionActivityInfo", fission.toString());
        JsonArray tasks = new JsonArray();
        tasks.add(task);
        JsonObject banner = new JsonObject();
        banner.addProperty("launchTaskShowState", 1);
        banner.add("launchTaskList", tasks);
        JsonObject extra = new JsonObject();
        extra.addProperty("isNewPattern", "true");
        extra.addProperty("resourceNewEntityDTO", banner.toString());
        JsonObject module = new JsonObject();
        module.addProperty("type", 2);
        module.addProperty("extra", extra.toString());

        // Java reaches the serializer generated for ModuleDto through its Companion.
        ModuleDto dto = JsonUtils.INSTANCE.getJson().decodeFromString(ModuleDto.Companion.serializer(), module.toString());

        assertTrue(dto.isGrowthBanner());
        assertEquals(Integer.valueOf(1), dto.getNewGrowthBannerShowState());
        LaunchTask launchTask = dto.getNewGrowthBannerData();
        assertEquals("Get $5", launchTask.getRealSubTitle());
        List<HighlightUtils.HighlightSpan> title = launchTask.getHighlightTitle();
        assertEquals(3, title.size());
        assertFalse(title.get(0).isHighlighted());
        assertEquals("3 friends", title.get(1).getText());
        assertTrue(title.get(1).isHighlighted());
        assertFalse(title.get(2).isHighlighted());
    }
}
