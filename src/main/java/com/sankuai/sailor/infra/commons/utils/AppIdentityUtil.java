/*
 * Identifies which Sailor app is running and finds the Activity behind a Context. The is*App
 * checks compare the app name from BaselineState properties with fixed names. TextUtils.equals
 * means a null name matches none of them. getActivity peels wrapper contexts until it reaches an
 * Activity or a dead end.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.sankuai.sailor.baseline.BaselineState;

/**
 * Sailor 应用识别工具类
 */
   public final class AppIdentityUtil {

    public static boolean isMerchantApp() {
        return TextUtils.equals(BaselineState.getProps().appProps().appName(), "SailorMerchant");
    }

    public static boolean isPartnerApp() {
        return TextUtils.equals(BaselineState.getProps().appProps().appName(), "SailorPartner");
    }

    public static boolean isSailorApp() {
        return TextUtils.equals(BaselineState.getProps().appProps().appName(), "Sailor");
    }

    public static boolean isCourierApp() {
        return TextUtils.equals(BaselineState.getProps().appProps().appName(), "SailorCourier");

    }

    public static boolean isBdApp() {
        return TextUtils.equals(BaselineState.getProps().appProps().appName(), "SailorBD");
    }
    /**
     * Unwraps recursively: a ContextThemeWrapper around an Activity returns that Activity after
     * one getBaseContext step.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity)context;
        } else if (context instanceof Application) {
            return null;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper)context).getBaseContext());
        }

        return null;
    }

}
