package com.sankuai.xm.imui.common.util;

import android.content.Context;

/**
 * ScreenUtils under the name some message handlers use.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }
}
