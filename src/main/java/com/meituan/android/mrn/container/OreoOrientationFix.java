package com.meituan.android.mrn.container;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import com.meituan.android.mrn.util.MrnLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android 8.0 throws when a translucent or floating activity asks for a fixed orientation; such
 * an activity gets its orientation reset to unspecified before onCreate.
 */
public final class OreoOrientationFix {

    private OreoOrientationFix() {
    }

    /**
     * True when the activity's window is translucent or floating; false when that cannot be read.
     */
    public static boolean shouldFix(Activity activity) {
        try {
            Field field = Class.forName("com.android.internal.R$styleable").getField("Window");
            TypedArray typedArray = activity.obtainStyledAttributes((int[]) field.get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            return (boolean) method.invoke(null, typedArray);
        } catch (Exception e) {
            MrnLogger.log("OreoOrientationFix", "isTranslucentOrFloating: " + e.getMessage());
            return false;
        }
    }

    public static void fix(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            MrnLogger.log("OreoOrientationFix", "fixOrientation: " + e.getMessage());
        }
    }
}
