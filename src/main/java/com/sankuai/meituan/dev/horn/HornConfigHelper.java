package com.sankuai.meituan.dev.horn;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the configs that Horn keeps: the one it was given ("horn_cache") and the custom
 * one that replaces it in debug mode ("HORN_DEBUG").
 */
public final class HornConfigHelper {

    /** Opens Horn with the app, so its storage is there before the lists read it. */
    public static void prepare(Context context) {
        Horn.init(context);
        CipStorage.getInstance(context, 2, "horn_cache");
        CipStorage.getInstance(context, 2, "HORN_DEBUG");
    }

    /** The types that have a config (isDebug: a custom config), in name order. */
    public static List<String> getTypes(boolean isDebug) {
        List<String> types = new ArrayList<>(storage(isDebug ? "HORN_DEBUG" : "horn_cache").getAll().keySet());
        Collections.sort(types);
        return types;
    }

    /**
     * The type's "horn" and "customer" configs. A debug file exists only with a custom config, so
     * for isDebug without one the map is null; isAuto starts a missing custom config from the
     * horn one.
     */
    public static Map<String, String> getConfigMap(String type, boolean isDebug, boolean isAuto) {
        String horn = storage("horn_cache").getString(type, null);
        String customer = storage("HORN_DEBUG").getString(type, null);
        if (isDebug && customer == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        if (horn != null) {
            map.put("horn", horn);
        }
        if (customer != null || isAuto) {
            map.put("customer", customer != null ? customer : horn);
        }
        return map;
    }

    /** Stores the custom config and turns Horn's debug mode on for the type, so it is used. */
    public static void saveCustomConfig(Context context, String type, String config) {
        CipStorage.getInstance(context, 2, "HORN_DEBUG").setString(type, config);
        Horn.debug(context, type, true);
    }

    /** The storage is made by then: Horn and the edit screen open it with a context first. */
    private static CipStorage storage(String channel) {
        return CipStorage.getInstance(null, 2, channel);
    }
}
