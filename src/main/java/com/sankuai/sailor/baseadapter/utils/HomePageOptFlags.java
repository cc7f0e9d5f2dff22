/*
 * Decides whether each home page performance optimization is on, using parameters of a cached AB
 * strategy plus a local storage switch. The exp5 strategy is looked up once and kept in a volatile
 * field. The first time an isEnabled method runs, it reads its own parameter, turns it into a
 * string and keeps that string in a static field. "true" or "1" means on. A missing strategy, an
 * empty experiment key or a missing parameter leaves the default "true". The local switch is read
 * again on every call, and it can turn any flag on but never off.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.cipstorage.CipStorage;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;

import java.util.Map;

public final class HomePageOptFlags {
    /**
     * Volatile, so the double-checked lookup in getAbStrategy makes a fully built strategy visible
     * to other threads.
     */
    public static volatile ABStrategy abStrategy;
    /**
     * Cached parameter strings, null until their method first runs. Afterwards each holds the
     * stringified parameter or "true".
     */
    public static String homePageOptValue;
    public static String flexboxRenderOptValue;
    public static String flexboxMemoryOptValue;
    public static String splashImgOptValue;
    public static String flexboxOptValue;

    /**
     * Returns the exp5 experiment key, or an empty string when there is no strategy or the lookup
     * throws. Any Throwable is logged, not rethrown.
     */
    public static String getExp5Key(Context context) {
        try {
            ABStrategy abStrategyExp5 = getAbStrategy(context);
            if (abStrategyExp5 == null) {
                return "";
            }
            return abStrategyExp5.expKey;
        } catch (Throwable throwable) {
            TunnelLogger.logThrowableFormatted("getCachedABStrategyExp5Key meet error", throwable);
        }
        return "";
    }

    public static ABStrategy getAbStrategy(Context context) {
        // Double-checked locking on the class means only one thread runs the lookup. If
        // findCachedStrategy returns null the field stays null, and the next call looks it up
        // again.
        if (abStrategy == null) {
            synchronized (HomePageOptFlags.class) {
                if (abStrategy == null) {
                    abStrategy = ABStrategyManager.getInstance(context)
                            .findCachedStrategy("android_homepage_performance_opt", "android_homepage_performance_opt_exp5");
                }
            }
        }
        return abStrategy;
    }

    public static boolean isSplashImgOptEnabled(Context context) {
        if (splashImgOptValue == null) {
            // The default is set before the lookup, so with no strategy, no experiment key or no
            // parameter this optimization counts as on.
            splashImgOptValue = "true";
            ABStrategy abStrategyExp5 = getAbStrategy(context);
            if (abStrategyExp5 != null && !TextUtils.isEmpty(abStrategyExp5.expKey)) {
                Map<String, Object> param = abStrategyExp5.param;
                if (param != null) {
                    Object o = param.get("open_splash_default_IMG_opt_key");
                    if (o != null) {
                        // Any type is stringified. Boolean false gives "false", which is off
                        // unless the local switch is set. Integer 1 gives "1", which is on. Double
                        // 1.0 gives "1.0", which counts as off.
                        splashImgOptValue = String.valueOf(o);
                    }
                }
            }
        }
        // The cached string is reused from here on, and these methods never reset it, but the
        // local switch is read on each call.
        return TextUtils.equals("true", splashImgOptValue) || TextUtils.equals("1", splashImgOptValue) || isK3FlexboxOptEnabled();
    }

    public static boolean isFlexboxOptEnabled(Context context) {
        if (flexboxOptValue == null) {
            flexboxOptValue = "true";
            ABStrategy abStrategyExp5 = getAbStrategy(context);
            if (abStrategyExp5 != null && !TextUtils.isEmpty(abStrategyExp5.expKey)) {
                Map<String, Object> param = abStrategyExp5.param;
                if (param != null) {
                    Object o = param.get("open_flexbox_opt_key");
                    if (o != null) {
                        flexboxOptValue = String.valueOf(o);
                    }
                }
            }
        }
        return TextUtils.equals("true", flexboxOptValue) || TextUtils.equals("1", flexboxOptValue) || isK3FlexboxOptEnabled();
    }

    public static boolean isFlexboxMemoryOptEnabled(Context context) {
        if (flexboxMemoryOptValue == null) {
            flexboxMemoryOptValue = "true";
            // Unlike the other flags, this one reads the exp3 strategy straight from
            // ABStrategyManager and does not store it in the cached strategy field.
            ABStrategy abStrategyExp3 = ABStrategyManager.getInstance(context)
                    .findCachedStrategy("android_homepage_performance_opt", "android_homepage_performance_opt_exp3");
            if (abStrategyExp3 != null && !TextUtils.isEmpty(abStrategyExp3.expKey)) {
                Map<String, Object> param = abStrategyExp3.param;
                if (param != null) {
                    Object o = param.get("open_flexbox_memory_opt_key");
                    if (o != null) {
                        flexboxMemoryOptValue = String.valueOf(o);
                    }
                }
            }
        }
        return TextUtils.equals("true", flexboxMemoryOptValue) || TextUtils.equals("1", flexboxMemoryOptValue) || isK3FlexboxOptEnabled();
    }

    public static boolean isHomePageStartupOptEnabled(Context context) {
        if (homePageOptValue == null) {
            homePageOptValue = "true";
            ABStrategy abStrategyExp5 = getAbStrategy(context);
            if (abStrategyExp5 != null && !TextUtils.isEmpty(abStrategyExp5.expKey)) {
                Map<String, Object> param = abStrategyExp5.param;
                if (param != null) {
                    // Same pattern as the other exp5 flags: only the parameter key differs.
                    Object o = param.get("open_homepage_startup_opt_new_key");
                    if (o != null) {
                        homePageOptValue = String.valueOf(o);
                    }
                }
            }
        }
        return TextUtils.equals("true", homePageOptValue) || TextUtils.equals("1", homePageOptValue) || isK3FlexboxOptEnabled();
    }

    public static boolean isFlexboxRenderOptEnabled(Context context) {
        if (flexboxRenderOptValue == null) {
            flexboxRenderOptValue = "true";
            ABStrategy abStrategyExp5 = getAbStrategy(context);
            if (abStrategyExp5 != null && !TextUtils.isEmpty(abStrategyExp5.expKey)) {
                Map<String, Object> param = abStrategyExp5.param;
                if (param != null) {
                    Object o = param.get("open_flexbox_render_opt_key");
                    if (o != null) {
                        flexboxRenderOptValue = String.valueOf(o);
                    }
                }
            }
        }
        return TextUtils.equals("true", flexboxRenderOptValue) || TextUtils.equals("1", flexboxRenderOptValue) || isK3FlexboxOptEnabled();
    }

    // Local switch that turns on every optimization above regardless of the AB strategy.
    public static boolean isK3FlexboxOptEnabled() {
        // Read again from the K3Home CipStorage on every call, with false when the key was never
        // stored.
        return CipStorage.getInstance(SecurityHelper.getContext(), "K3Home").getBoolean("k3_use_flexbox_opt", false);
    }
}
