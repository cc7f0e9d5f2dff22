/*
 * Offers test-environment switching calls that switch nothing here. Each query returns a fixed
 * value, and each listener, scan or rule call has an empty body. setContext is the only call with
 * an effect: it stores the context that the overloads without a context pass on.
 */
package com.sankuai.meituan.switchtestenv;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class DevOnekeySwitchTestEnv {
    public static Context mContext;

    /** The application context that the calls without a context read with. */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * The URL comes back unchanged whatever the context.
     */
    public static synchronized String getRuleUrl(Context app, String url) {
        return url;
    }

    public static void setSwitchTestEnvListener(SwitchTestEnvListener listener) {

    }

    public static int getEnvId() {
        return getEnvId(mContext);
    }

    public static int getEnvId(Context app) {
        // Returns -1 for every context, including a null one.
        return -1;
    }

    @Deprecated
    public static String getCurrentEnvName() {
        return getCurrentEnvName(mContext);
    }

    public static String getCurrentEnvName(Context context) {
        return "";
    }

    public static void scanUrlSwitchTestEnv(Context mContext, String scanUrl) {
    }

    public static void scanUrlSwitchTestEnv(Context mContext, int envId) {
    }

    /**
     * Returns null rather than a list, so callers must check before they iterate.
     */
    public synchronized static List<String> setEffectUrl(int envId, Map<String, String> map) {
        return null;
    }

    public static void initForwardRulesChangeListener(Context context) {

    }


}
