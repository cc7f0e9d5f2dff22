/*
 * Checks how `FlexboxResourceMapping` maps component names to template names. A market resource
 * slot takes its template from the bundle URL inside `json_data.resourceNewEntityDTO.comp`, and
 * `setBundleUrl` writes the result back there. Other names map directly.
 */
package com.sankuai.sailor.homepage.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class FlexboxResourceMappingTest {

    @Test
    public void aMarketResourceSlotTakesTheTemplateOfItsBundleAndKeepsItInItsComp() {
        // As MarketResponseProcessor maps a header component.
        String slot = "mach_pro_sailor_c_home_header_mkt_resource_sub";
        JsonObject component = JsonParser.parseString("{\"component_id\":\"" + slot + "\",\"json_data\":"
                + "{\"resourceNewEntityDTO\":{\"comp\":{\"bundleUrl\":\"mach_pro_sailor_mkt_resources_banner\"}}}}")
                .getAsJsonObject();

        // The comp's bundle "mach_pro_sailor_mkt_resources_banner" maps to
        // "kflexbox_sailor_mkt_resources_banner": only the prefix changes.
        String template = FlexboxResourceMapping.getResourceUrl(component, slot);
        assertEquals("kflexbox_sailor_mkt_resources_banner", template);
        // Writing back replaces the bundleUrl in the same nested comp object, so later readers see
        // the template name.
        FlexboxResourceMapping.setBundleUrl(component, template);
        assertEquals(template, component.getAsJsonObject("json_data").getAsJsonObject("resourceNewEntityDTO")
                .getAsJsonObject("comp").get("bundleUrl").getAsString());

        // Without a comp the slot has no template of its own; other names map by themselves.
        assertNull(FlexboxResourceMapping.getResourceUrl(new JsonObject(), slot));
        // Here the name itself maps, with the same prefix change, and the JSON is ignored.
        assertEquals("kflexbox_sailor_c_recent_order_entrance",
                FlexboxResourceMapping.getResourceUrl(new JsonObject(), "mach_pro_sailor_c_recent_order_entrance"));
    }
}
