/*
 * Provides one shared fingerprint manager, created on the first getFingerprintManager call from
 * the SecurityHelper context, an analytics object and the default HTTP client adapter from
 * OkHttpSingletons. That first call therefore also creates that client.
 */
package com.meituan.android.singleton;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.mtwebkit.internal.PassportAnalytics;

public final class FingerprintSingleton {

    public static volatile LazySingleton<FingerprintManager> sFingerprintHolder = new LazySingleton<FingerprintManager>() {
        @Override
        public final FingerprintManager create() {
            return new FingerprintManager(SecurityHelper.getContext(), new PassportAnalytics(),
                    OkHttpSingletons.getDefaultOkHttpClient());
        }
    };

    public static FingerprintManager getFingerprintManager() {
        return sFingerprintHolder.get();
    }
}
