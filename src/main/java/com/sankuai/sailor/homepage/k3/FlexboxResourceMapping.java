/*
 * Translates component template names found in responses into flexbox template names, and through
 * a second table into native template names; unmapped names yield null. The marketing resource
 * sub-component is special. Its target is derived from a bundleUrl held in its own JSON under
 * json_data, resourceNewEntityDTO and comp, which setBundleUrl writes and getResourceUrl reads.
 */
package com.sankuai.sailor.homepage.k3;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Objects;

/**
 * mach组件名与flexbox/native模板名的映射
 *
 */
public final class FlexboxResourceMapping {

    /**
     * Keys are incoming component names and values are flexbox template names. One entry maps a
     * kflexbox name to itself so that it still resolves.
     */
    public static final HashMap<String, String> RESOURCE_KEY_MAP = new HashMap<String, String>() {
        {
            put("mach_pro_sailor_c_home_page_header_old_customer_entrance", "kflexbox_sailor_c_old_user_sticky");
            put("mach_pro_sailor_c_brand_logo_card_v3", "kflexbox_sailor_c_brand_logo_card_v3");
            put("mach_pro_sailor_c_home_page_header_shop_dish_entrance_v3", "kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3");
            put("mach_pro_sailor_c_home_page_header_shop_banner_v3", "kflexbox_sailor_c_home_page_header_shop_banner_v3");
            put("mach_pro_sailor_c_home_page_header_gathering_card_v3", "kflexbox_sailor_c_home_page_header_gathering_card_v3");
            // mkt位
            put("mach_pro_sailor_mkt_resources_banner", "kflexbox_sailor_mkt_resources_banner");
            put("mach_pro_sailor_mkt_resources_new_vertical_banner", "kflexbox_sailor_mkt_resources_new_vertical_banner");
            put("kflexbox_sailor_mkt_resources_vertical_banner_v2", "kflexbox_sailor_mkt_resources_vertical_banner_v2");

            put("mach_pro_sailor_c_home_page_promotion_banner_sub", "kflexbox_sailor_c_home_page_promotion_banner_sub");

            put("mach_pro_sailor_c_home_page_header_tiles_area", "kflexbox_sailor_c_home_page_header_tiles_area");
            put("mach_pro_sailor_c_recent_order_entrance", "kflexbox_sailor_c_recent_order_entrance");
        }
    };

    /**
     * A separate table whose values are native template names; it is consulted only by
     * getNativeResourceUrl.
     */
    public static final HashMap<String, String> NATIVE_RESOURCE_MAP = new HashMap<String, String>() {
        {
            put("mach_pro_sailor_c_home_page_header_kingkong_new_sub", "native_sailor_c_home_page_header_kingkong_new_sub");
        }
    };

    public static void setBundleUrl(JsonObject response, String bundleUrl) {
        // A null or empty URL leaves the response untouched. If any lookup along json_data,
        // resourceNewEntityDTO and comp yields null, nothing is written.
        if (!TextUtils.isEmpty(bundleUrl)) {
            JsonObject comp = com.facebook.react.o.g(response, "json_data");
            if (comp != null) {
                comp = com.facebook.react.o.g(comp, "resourceNewEntityDTO");
                if (comp != null) {
                    comp = com.facebook.react.o.g(comp, "comp");
                    if (comp != null) {
                        comp.addProperty("bundleUrl", bundleUrl);
                    }
                }
            }
        }
    }

    @Nullable
    public static String getResourceUrl(final JsonObject data, final String templateName) {
        // For this wrapper the lookup key is derived from comp and the bundleUrl name instead of
        // templateName, so the value setBundleUrl stored decides the template.
        if (Objects.equals(templateName, "mach_pro_sailor_c_home_header_mkt_resource_sub")) {
            JsonObject comp = com.facebook.react.o.g(com.facebook.react.o.g(data, "json_data"), "resourceNewEntityDTO");
            if (comp != null) {
                comp = com.facebook.react.o.g(comp, "comp");
                if (comp != null) {
                    return RESOURCE_KEY_MAP.get(com.facebook.react.o.k(comp, "bundleUrl", ""));
                }
            }
        }
        // Reached for every other name, and also when the nested objects are missing; a name
        // absent from the map returns null.
        return RESOURCE_KEY_MAP.get(templateName);
    }

    @Nullable
    public static String getNativeResourceUrl(final String templateName) {
        return NATIVE_RESOURCE_MAP.get(templateName);
    }
}
