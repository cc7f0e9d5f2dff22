/*
 * Holds the cashier's remote configuration, fetched with the Horn library under a fixed node name,
 * as a static MTICHornBean. It exposes typed getters that fall back to defaults while no config
 * has been parsed. registerHorn subscribes to the node. onHornChanged applies a delivered JSON
 * string by parsing it with Gson and then refreshing ParamsManager. Every getter reads the shared
 * static config, so the values change as soon as a new string is applied.
 */
package com.meituan.android.internationCashier.horn;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dianping.codelog.Utils.AppUtils;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.IParams;
import com.meituan.android.internationCashier.bean.MTICHornBean;
import com.meituan.android.internationalBase.config.BaseConfig;
import com.meituan.android.internationalBase.params.LocaleParams;
import com.meituan.android.internationalBase.params.ParamsManager;
import com.meituan.android.internationalBase.serialize.GsonProvider2;

import java.util.HashMap;
import java.util.Map;

/**
 * horn配置
 */

@Keep
public class MTICHornManager {
    //horn配置节点名
    private static final String MTIC_HORN_NAME = "international_cashier";

    /**
     * Null until a string parses; it is replaced on each successful parse and read by every
     * getter.
     */
    private static MTICHornBean config;

    /**
     * Last applied string; an identical string delivered again is ignored.
     */
    private static String lastHornString;

    private MTICHornManager() {
    }

    public static void onHornChanged(String hornString, boolean isSuccess) {
        applyHornString(isSuccess, hornString);
    }

    public static void executeAfterHornResult() {
        ParamsManager.update();
    }

    public static String getBundleName() {
        return "wasai_globalpay_standard_cashier";
    }

    public static int getCashierPollingTime() {
        // Falls back to 15 seconds when there is no config or the value is outside 1..60. Example:
        // 0 gives 15, 30 gives 30, 90 gives 15.
        int pollingTime = config != null ? config.getCashierPollingTime() : 15;
        return pollingTime > 60 || pollingTime <= 0 ? 15 : pollingTime;
    }

    public static int getCashierPollingTimeMills() {
        // Example: 30 seconds gives 30000.
        return getCashierPollingTime() * 1000;
    }

    public static MTICHornBean getConfig() {
        return config;
    }

    public static String getDestAdapterType() {
        return config != null ? config.getDestCashier() : "";
    }

    public static String getExpMap() {
        return config == null ? "" : config.getExpMap();
    }

    public static String getHybridCashierPath() {
        return (config != null) ? config.getHybridCashierPath() : "";
    }

    /**
     * While config is null, this returns a new default bean on each call without storing it.
     */
    public static MTICHornBean getNonNullConfig() {
        if (config == null) {
            return new MTICHornBean();
        }
        return config;
    }

    public static String getUrl() {
        return "recce://pay/" + getBundleName();
    }

    public static long getWebUnavailableTimeout() {
        // With no config the timeout is 0, which makes isWebUnavailableTimeoutEnable false.
        return (config != null) ? config.getWebUnavailableTimeout() : 0;
    }

    public static boolean isEnableRecceDowngrade() {
        return config != null && config.isEnableRecceDowngrade();
    }

    public static boolean isRecceAPICashierNSF() {
        // This and isShowStandardCashierLoading are the only boolean getters that report true when
        // no config exists.
        return config != null ? config.isRecceAPICashierNSF() : true;
    }

    public static boolean isShowPreCashierLoading() {
        return config != null && config.isShowPreCashierLoading();
    }

    public static boolean isShowStandardCashierLoading() {
        return config != null ? config.isShowStandardCashierLoading() : true;
    }

    public static boolean isWebUnavailableTimeoutEnable() {
        return getWebUnavailableTimeout() > 0;
    }

    private static void applyHornString(boolean isSuccess, String hornString) {
        // Failed deliveries and repeats of the last string are ignored before taking the lock.
        if (!isSuccess || TextUtils.equals(lastHornString, hornString)) return;
        synchronized (MTICHornManager.class) {
            try {
                // A parse failure is swallowed, leaving the previous config in place, yet
                // ParamsManager is still updated and the string is recorded, so the same string is
                // not retried.
                config = GsonProvider2.getGson().fromJson(hornString, MTICHornBean.class);
            } catch (Exception e) {
            }
            executeAfterHornResult();
        }
        lastHornString = hornString;
    }

    public static void registerHorn() {
        // In debug builds, Horn debug mode is switched on for this node before registering.
        if (AppUtils.isDebug()) {
            Horn.debug(BaseConfig.getInstance().getContext(), MTIC_HORN_NAME, true);
        }

        // Locale parameters are sent at registration, and the region-refresh supplier recomputes
        // them on each refresh so later locale changes reach the request.
        HashMap<String, Object> params = LocaleParams.getParams();
        Horn.register(MTIC_HORN_NAME, new HornCallback(), params);
        Horn.addToRegionRefresh(MTIC_HORN_NAME, new IParams() {
            @Override
            public Map<String, Object> getParams() {
                return LocaleParams.getParams();
            }
        });
    }

    /**
     * Each unVerify flag is false when no config exists.
     */
    public static boolean unVerifyCardNumber() {
        return config != null && config.isUnverifyCardNumber();
    }

    public static boolean unVerifyExpiryDate() {
        return config != null && config.isUnverifyExpiryDate();
    }

    public static boolean unVerifyHolderName() {
        return config != null && config.isUnverifyHolderName();
    }

    public static boolean unVerifySecurityCode() {
        return config != null && config.isUnverifySecurityCode();
    }

}
