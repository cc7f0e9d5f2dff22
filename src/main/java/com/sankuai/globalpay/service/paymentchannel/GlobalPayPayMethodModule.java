/*
 * Exposes a payment-method module whose checks all go through reflective calls to static
 * GooglePayUtils methods. Because a missing method or any thrown error comes back as null, each
 * caller maps anything unexpected to a default: false, 0L or no action. initModule does nothing,
 * so no call order is required.
 */
package com.sankuai.globalpay.service.paymentchannel;

import android.content.Context;

import com.sankuai.globalpay.paymentchannel.googlepay.GooglePayUtils;
import com.sankuai.globalpay.service.bundle.inter.PayMethodModule;

import java.lang.reflect.Method;

public class GlobalPayPayMethodModule implements PayMethodModule {

    // Invokes a static GooglePayUtils method reflectively; returns null on any failure.
    public static Object invokeUtilsMethod(String methodName, Class[] paramTypes, Object[] args) {
        try {
            // getDeclaredMethod matches the exact parameter types given, so an empty Class array
            // finds only the no-argument overload.
            Method method = GooglePayUtils.class.getDeclaredMethod(methodName, paramTypes);
            return method.invoke(null, args);
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    public final boolean isSupported(Context context) {
        Object res = invokeUtilsMethod("isGooglePlayServicesAvailable", new Class[]{Context.class}, new Object[]{context});
        // A null or non-Boolean result, including a failed reflective call, counts as not
        // supported.
        return res instanceof Boolean && (Boolean) res;
    }

    @Override
    public final long getGooglePayBindCardBrand() {
        Object res = invokeUtilsMethod("getSupportedCardNetworksFlags", new Class[]{}, new Object[]{});
        // Only a boxed Long is accepted; a null result or an Integer yields 0L.
        return res instanceof Long ? (Long) res : 0L;
    }

    @Override
    public final void setCardNetworks(String[] cardNetworks) {
        // A null or empty array skips the call entirely, so no readiness check runs.
        if (cardNetworks == null || cardNetworks.length == 0) {
            return;
        }
        invokeUtilsMethod("checkIsReadyToPayAsync", new Class[]{String[].class}, new Object[]{cardNetworks});
    }

    @Override
    public final void initModule(Context context) {
    }

    @Override
    public final String getModuleName() {
        return "global-pay-module-pay-method";
    }
}
