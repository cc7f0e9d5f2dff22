/*
 * Registers the "sailor_compass" key with the Horn library, calling Horn's methods reflectively.
 * The static initializer builds one HornCallback proxy backed by HornChangeHandler; if that fails,
 * callbackProxy stays null and registerCallbacks does nothing. cachedConfig and lastFetchTime are
 * volatile statics shared with HornChangeHandler, which compares against and updates the first and
 * forwards the second.
 */
package com.sankuai.sailor.compass.horn;

import android.os.SystemClock;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.IParams;

import java.lang.reflect.Proxy;

public final class HornRegistry {
    public static final Object callbackProxy;
    public static volatile String cachedConfig;
    public static volatile long lastFetchTime;

    static {
        Object proxy = null;
        try {
            Class<?> callbackClass = Class.forName(HornCallback.class.getName());
            proxy = Proxy.newProxyInstance(
                    callbackClass.getClassLoader(),
                    new Class<?>[]{callbackClass},
                    new HornChangeHandler()
            );
        } catch (ClassNotFoundException e) {
            e.getMessage();
        }
        callbackProxy = proxy;
    }

    public static void registerCallbacks() {
        if (callbackProxy == null) return;

        try {
            // Set before registering, so a callback fired during registration already sees this
            // fetch time.
            lastFetchTime = SystemClock.elapsedRealtime();
            // 第 1 次注册
            String hornMethod = "register";
            Class<?>[] methodArgTypes = new Class<?>[]{String.class, HornCallback.class};
            Horn.class.getMethod(hornMethod, methodArgTypes)
                    .invoke(null, "sailor_compass", callbackProxy);

            // 第 2 次询问
            hornMethod = "accessCache";
            methodArgTypes = new Class<?>[]{String.class, HornCallback.class};
            Horn.class.getMethod(hornMethod, methodArgTypes)
                    .invoke(null, "sailor_compass", callbackProxy);

            // 第 3 次加入 region 刷新
            Object params = Proxy.newProxyInstance(
                    IParams.class.getClassLoader(),
                    new Class<?>[]{IParams.class},
                    new HornParamsHandler()
            );

            hornMethod = "addToRegionRefresh";
            methodArgTypes = new Class<?>[]{String.class, IParams.class};
            Horn.class.getMethod(hornMethod, methodArgTypes)
                    .invoke(null, "sailor_compass", params);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
