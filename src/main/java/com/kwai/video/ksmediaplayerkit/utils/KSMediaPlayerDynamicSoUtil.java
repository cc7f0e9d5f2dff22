/*
 * Exposes DynamicInitChecker's dynamic-init status through a @Keep class so this entry point
 * survives code shrinking.
 */
package com.kwai.video.ksmediaplayerkit.utils;

import androidx.annotation.Keep;

import com.kwai.video.ksmediaplayerkit.dynamic.DynamicInitChecker;

@Keep
public class KSMediaPlayerDynamicSoUtil {
    public static boolean isDynamicInit() {
        return DynamicInitChecker.isDynamicInit();
    }
}
