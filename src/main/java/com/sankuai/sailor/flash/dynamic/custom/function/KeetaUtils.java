/*
 * Serves named text functions to the dynamic layout through TextFormatter under the name
 * keeta_utils. format2 picks a branch by the function name and returns its result as a string:
 * i18n lookups, login state, rich text, feature flags, or grid item widths. Several branches
 * depend on the HomePageHornSwitches A/B strategy flags. The width helpers parse loose arguments,
 * use defaults when arguments are missing, and return an empty string for any result that is not
 * positive.
 */
package com.sankuai.sailor.flash.dynamic.custom.function;

import androidx.compose.foundation.f0;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.dynamiclayout.extend.processor.TextFormatter;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;
import com.rallavik.android.i18n.I18nFacade;

public final class KeetaUtils implements TextFormatter {
    @Override
    public final String getName() {
        return "keeta_utils";
    }

    @Override
    public final String format2(String str, Object... args) {
        // Arguments are key, default text and an optional client id. The default text is returned
        // whenever args is empty or the key is null, and it is "" when no default was passed.
        if ("get_i18n_text".equals(str)) {
            String str3 = "";
            if (args != null && args.length >= 1) {
                Object obj = args[0];
                if (obj != null) {
                    String str4 = (String) obj;
                    if (args.length > 1) {
                        str3 = (String) args[1];
                    }
                    // When only two arguments are given, the built-in id is used as the second
                    // argument to I18nFacade.getClient.
                    String str5 = args.length > 2 ? (String) args[2] : "bamn57wna4";
                    String projectId = ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId();
                    return I18nFacade.getClient(projectId, str5).getTextOrDefault(str4, str3);
                }
            }
            return str3;
        }
        if ("is_login".equals(str)) {
            // Boolean results are returned as the strings true and false because every function
            // must return text.
            return LoginManager.getInstance().isLoggedIn() ? "true" : "false";
        }
        if ("rich_str_from_array".equals(str)) {
            return RichTextUtils.convertRichText(args);
        }
        if ("replaceRiyalSymbol".equals(str)) {
            return DynamicI18nStorage.isRiyalSymbolEnabled() ? "true" : "false";
        }
        // Width functions return an empty string unless strategy G is on, so the layout keeps its
        // own sizing.
        if ("grid_item_width".equals(str)) {
            if (!HomePageHornSwitches.isHomePageGridAbStrategyG()) {
                return "";
            }
            return gridItemWidth(args);
        }
        if ("peek_grid_item_width".equals(str)) {
            if (!HomePageHornSwitches.isHomePageGridAbStrategyG()) {
                return "";
            }
            return peekGridItemWidth(args);
        }
        // Returns 1 only when both strategy G and strategy H are on; otherwise it returns 0.
        if ("device_adaptation_AbStrategy".equals(str)) {
            if (!HomePageHornSwitches.isHomePageGridAbStrategyG()) {
                return "0";
            }
            if (!HomePageHornSwitches.isHomePageGridAbStrategyH()) {
                return "0";
            }
            return "1";
        }
        if ("app_scaled_size".equals(str)) {
            return appScaledSize(args);
        }
        // Returns 1 exactly when strategy E is on.
        if ("enable_app_new_design".equals(str)) {
            if (!HomePageHornSwitches.isHomePageGridAbStrategyE()) {
                return "0";
            }
            return "1";
        }
        // An unknown function name returns an empty string.
        return "";
    }

    public static String gridItemWidth(Object... objArr) {
        if (objArr == null || objArr.length < 1) {
            return "";
        }
        // If the count cannot be parsed it stays 0, and the method returns an empty string.
        int i = 0;
        try {
            i = Integer.parseInt(String.valueOf(objArr[0]));
        } catch (Exception unused) {
        }
        if (i <= 0) {
            return "";
        }
        // A gap of 10 is used when the argument is missing, but an argument that does not parse
        // becomes 0 instead of the default.
        float f = 10.0f;
        if (objArr.length >= 2) {
            try {
                f = Float.parseFloat(String.valueOf(objArr[1]));
            } catch (Exception unused2) {
                f = 0.0f;
            }
        }
        // The edge margin defaults to 9 in the same way: missing gives 9, and unparsable gives 0.
        float f2 = 9.0f;
        if (objArr.length >= 3) {
            try {
                f2 = Float.parseFloat(String.valueOf(objArr[2]));
            } catch (Exception unused3) {
                f2 = 0.0f;
            }
        }
        // The width passed to computeItemWidth is the value from c1.e converted by
        // DimenUtils.toDp.
        float screenWidth = DimenUtils.toDp(SecurityHelper.getContext(), c1.e(SecurityHelper.getContext()));
        float computeItemWidth = computeItemWidth(screenWidth, f, f2, i);
        return isPositive(computeItemWidth) ? String.valueOf(computeItemWidth) : "";
    }

    // Width left for one item after both side margins and the gaps between the items, split evenly.
    public static float computeItemWidth(float f, float f2, float f3, int i) {
        if (i <= 0 || !isPositive(f) || !isNonNegative(f2) || !isNonNegative(f3)) {
            return 0.0f;
        }
        // Example: width 375, margin 9, gap 10 and 3 items give (375 - 18 - 20) / 3 = 337 / 3,
        // about 112.33.
        float f4 = ((f - (f3 * 2.0f)) - (f2 * (i - 1))) / i;
        // Results that are too small, such as many items on a narrow width, give 0, and the caller
        // turns 0 into an empty string.
        if (!isPositive(f4)) {
            return 0.0f;
        }
        return f4;
    }

    /**
     * NaN needs an explicit check because every comparison with NaN is false, so f <= 0 alone
     * would let NaN through.
     */
    public static boolean isPositive(float f) {
        return (Float.isNaN(f) || Float.isInfinite(f) || f <= 0.0f) ? false : true;
    }

    public static boolean isNonNegative(float f) {
        return (Float.isNaN(f) || Float.isInfinite(f) || f < 0.0f) ? false : true;
    }

    /**
     * Parses count, gap and margin exactly as gridItemWidth does, plus a fourth value that
     * defaults to 24 and becomes 0 when it does not parse.
     */
    public static String peekGridItemWidth(Object... objArr) {
        if (objArr == null || objArr.length < 1) {
            return "";
        }
        int i = 0;
        try {
            i = Integer.parseInt(String.valueOf(objArr[0]));
        } catch (Exception unused) {
        }
        if (i <= 0) {
            return "";
        }
        float f = 10.0f;
        if (objArr.length >= 2) {
            try {
                f = Float.parseFloat(String.valueOf(objArr[1]));
            } catch (Exception unused2) {
                f = 0.0f;
            }
        }
        float f2 = 9.0f;
        if (objArr.length >= 3) {
            try {
                f2 = Float.parseFloat(String.valueOf(objArr[2]));
            } catch (Exception unused3) {
                f2 = 0.0f;
            }
        }
        float f3 = 24.0f;
        if (objArr.length >= 4) {
            try {
                f3 = Float.parseFloat(String.valueOf(objArr[3]));
            } catch (Exception unused4) {
                f3 = 0.0f;
            }
        }
        // Strategy H lowers the minimum width to 360; without it the minimum is 375.
        boolean strategyH = HomePageHornSwitches.isHomePageGridAbStrategyH();
        // Screen width is clamped between a minimum (360 or 375) and 414 before splitting.
        float peekItemWidth = computePeekItemWidth(Math.min(Math.max(DimenUtils.toDp(SecurityHelper.getContext(), c1.e(SecurityHelper.getContext())), strategyH ? 360.0f : 375.0f), 414.0f), f, f2, f3, i);
        return isPositive(peekItemWidth) ? String.valueOf(peekItemWidth) : "";
    }

    public static float computePeekItemWidth(float f, float f2, float f3, float f4, int i) {
        // The same guards as computeItemWidth: the count must be positive, the width positive and
        // finite, and the other values finite and non-negative.
        if (i <= 0 || !isPositive(f) || !isNonNegative(f2) || !isNonNegative(f3) || !isNonNegative(f4)) {
            return 0.0f;
        }
        float f5 = i;
        // f0.a receives the count, the gap, the width minus the third and fourth values, and the
        // count again; its result is returned only if it is positive, otherwise 0.
        float itemWidth = f0.a(f5, f2, (f - f3) - f4, f5);
        if (isPositive(itemWidth)) {
            return itemWidth;
        }
        return 0.0f;
    }

    private static String appScaledSize(Object... objArr) {
        // Only the first argument is used. It must parse as a finite float above zero, and it is
        // returned in Java float form, so 2 becomes 2.0.
        if (objArr != null && objArr.length != 0) {
            Object obj = objArr[0];
            if (obj == null) {
                return "";
            }
            try {
                float parseFloat = Float.parseFloat(String.valueOf(obj));
                // Checking NaN here is required because parseFloat accepts the text NaN, and NaN
                // <= 0 is false.
                return (parseFloat <= 0.0f || Float.isNaN(parseFloat) || Float.isInfinite(parseFloat)) ? "" : String.valueOf(parseFloat);
            } catch (RuntimeException unused) {
                return "";
            }
        } else {
            return "";
        }
    }
}
