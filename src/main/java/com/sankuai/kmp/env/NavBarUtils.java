/*
 * Decides whether gesture navigation is on by reading a fixed list of keys from the Global, Secure
 * and System settings tables. The keys are checked in order and the first match returns true. Most
 * keys match on any nonzero value; mz_smartbar_auto_hide and nubia_smart_enable need exactly 1,
 * and navigation_mode needs exactly 2. For example, navigation_mode set to 2 with every other key
 * unset gives true, and navigation_mode set to 1 gives false.
 */
package com.sankuai.kmp.env;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

import org.jetbrains.annotations.NotNull;

public final class NavBarUtils {

    /**
     * 判断系统是否采用全面屏手势操作
     */
    public static boolean isGestureNavigation(@NotNull Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            if (Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0) != 0) {
                return true;
            }
            if (Settings.Global.getInt(contentResolver, "navigationbar_is_min", 0) != 0) {
                return true;
            }
            if (Settings.Global.getInt(contentResolver, "navigation_gesture_on", 0) != 0) {
                return true;
            }
            if (Settings.Secure.getInt(contentResolver, "navigation_gesture_on", 0) != 0) {
                return true;
            }
            if (Settings.Global.getInt(contentResolver, "navigation_bar_gesture_while_hidden", 0) != 0) {
                return true;
            }
            if (Settings.System.getInt(contentResolver, "mz_smartbar_auto_hide", 0) == 1) {
                return true;
            }
            if (Settings.Global.getInt(contentResolver, "nubia_smart_enable", 0) == 1) {
                return true;
            }
            if (Settings.Secure.getInt(contentResolver, "navigation_mode", 0) == 2) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
