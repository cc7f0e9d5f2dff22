/*
 * Holds stateless helpers for pixel sizing, biz id lookup, Activity liveness and empty checks,
 * plus one cached flag recording whether the FloatConsole class can be loaded.
 */
package com.sankuai.waimai.touchmatrix.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.data.TMatrixShowInfo;
import com.sankuai.waimai.touchmatrix.rebuild.biz.BizDefaults;

import java.util.List;
import java.util.Map;

public final class TMatrixUtils {
    public static Boolean floatConsoleAvailable;

    public static int dp20ToPx(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: density 1.33 gives 26.6 + 0.5 = 27.1,
        // truncated to 27, where a plain cast would give 26.
        return (int) (20 * scale + 0.5f);
    }

    public static String getBizId(TMatrixMessage message) {
        if (message != null) {
            TMatrixShowInfo showInfo = message.showInfo;
            if (showInfo != null) {
                return showInfo.bizId;
            }
        }
        // Falls back to the default biz id when either the message or its showInfo is null; a null
        // bizId inside showInfo is returned as is.
        return BizDefaults.getDefaultBizId();
    }

    /**
     * Activity是否已经销毁
     */
    public static boolean isActivityDead(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFloatConsoleAvailable() {
        // 只要编译后代码没有这段，就为false
        if (floatConsoleAvailable == null) {
            // Set to false before the lookup so that a failed Class.forName leaves it false; the
            // non-null value then skips the lookup on later calls.
            floatConsoleAvailable = false;
            try {
                Class.forName("com.sankuai.waimai.touchmatrix.utils.FloatConsole");
                floatConsoleAvailable = true;
            } catch (Exception e) {
            }
        }
        return floatConsoleAvailable;

    }

    public static boolean isEmptyOrNullString(String string) {
        if (TextUtils.isEmpty(string)) {
            return true;
        }

        // The four-letter text "null" also counts as empty.
        if ("null".equals(string)) {
            return true;
        }

        return false;
    }

    /**
     * List是否为空
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Map是否为空
     */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
