package com.sankuai.sailor.market.marketing.utils;

import android.content.Context;

public final class MarketingUtils {

    /**
     * The guide runs on a new user's first launches, so its events are reported only for a new
     * user.
     */
    public static boolean shouldReportLx(Context context) {
        return context != null && NewUserDetector.isNewUser(context);
    }
}
