/*
 * Forwards each method to one DensityUtils2 call, covering bundles, booleans, colours, numbers,
 * lists, maps, strings and dp values.
 */
package com.sankuai.waimai.machpro.util;

import android.os.Bundle;

import com.sankuai.waimai.machpro.base.MachArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DensityUtils2 under short names.
 */
public final class d {

    private d() {
    }

    public static Bundle H(Map<String, Object> map) {
        return DensityUtils2.toBundle(map);
    }

    public static boolean S(Object value) {
        return DensityUtils2.booleanValue(value);
    }

    /**
     * Unlike c.K, this takes the default colour first, the same order that
     * DensityUtils2.parseColor uses.
     */
    public static int T(int defaultColor, String color) {
        return DensityUtils2.parseColor(defaultColor, color);
    }

    public static float V(Object value) {
        return DensityUtils2.toFloat(value);
    }

    /**
     * Takes the same kind of input as V but returns an int through toInt, where V returns a float.
     */
    public static int W(Object value) {
        return DensityUtils2.toInt(value);
    }

    public static List<Object> Z(MachArray array) {
        return DensityUtils2.toList(array);
    }

    public static HashMap<String, Object> b0(Map<String, Object> map) {
        return DensityUtils2.toHashMap(map);
    }

    public static String e0(Object value, String defaultValue) {
        return DensityUtils2.toStringOrDefault(value, defaultValue);
    }

    /**
     * Same call as c.d: both pass the dp value to DensityUtils2.dp2px.
     */
    public static float f(float dp) {
        return DensityUtils2.dp2px(dp);
    }
}
