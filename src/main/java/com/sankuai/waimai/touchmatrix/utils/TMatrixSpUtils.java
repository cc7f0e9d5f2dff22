/*
 * Reads and writes three settings in the store named "t_matrix_sp", opening it anew through d0.E
 * with mode 1 on every call rather than holding it in a field. Each method first checks for a null
 * context: readers then return their default, and setters do nothing.
 */
package com.sankuai.waimai.touchmatrix.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meituan.android.cipstorage.d0;

/**
 * Silences the ApplySharedPref lint check for every method in the class.
 */
@SuppressLint("ApplySharedPref")
public final class TMatrixSpUtils {

    public static boolean getBoolean(Context context, String name, boolean def) {
        if (null == context) {
            return def;
        }

        d0 cipStorage = d0.E(context, 1, "t_matrix_sp");

        try {
            return cipStorage.g(name, def);
        } catch (ClassCastException ex) {//当sp文件里的field类型是String的时候，反向取用getBoolean方法需要处理ClassCastException
            return def;
        }

    }

    public static int getTouchModelSwitch(Context context) {
        if (null == context) {
            return -1;
        }

        d0 cipStorage = d0.E(context, 1, "t_matrix_sp");

        try {
            // -1 is both the default passed to the store and the result on a null context or a
            // wrong-typed value, so callers cannot tell these cases apart.
            return cipStorage.o("touch_model_switch", -1);
        } catch (ClassCastException ex) {//当sp文件里有这个field，但是field的值并不是预期类型时，需要catch ClassCastException
            return -1;
        }
    }

    public static long getEventTypeSwitch(Context context) {
        if (null == context) {
            return -1;
        }

        d0 cipStorage = d0.E(context, 1, "t_matrix_sp");

        try {
            return cipStorage.s("event_type_switch", -1L);
        } catch (ClassCastException ex) {//当sp文件里有这个field，但是field的值并不是预期类型时，需要catch ClassCastException
            return -1;
        }
    }

    public static void setTouchModelSwitch(int touchModelSwitch, Context context) {
        if (null == context) {
            return;
        }
        d0 cipStorage = d0.E(context, 1, "t_matrix_sp");
        // The value comes before the key here, unlike in the readers.
        cipStorage.f0(touchModelSwitch, "touch_model_switch");
    }

    public static void setEventTypeSwitch(Context context, long eventTypeSwitch) {
        if (null == context) {
            return;
        }
        d0 cipStorage = d0.E(context, 1, "t_matrix_sp");
        cipStorage.h0(eventTypeSwitch, "event_type_switch");
    }
}
