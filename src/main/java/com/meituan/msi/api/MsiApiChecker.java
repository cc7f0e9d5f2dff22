package com.meituan.msi.api;

import android.text.TextUtils;

/**
 * Answers canIUse: whether the protocol of the asking request has an API of that scope and name.
 */
public final class MsiApiChecker {

    private MsiApiChecker() {
    }

    public static boolean canIUse(ApiRequest<?> request, String scope, String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            return false;
        }
        // A scope of KSI's is asked of the KSI protocol, where the portal sends calls of that scope.
        String protocol = scope != null && scope.startsWith("ksi") ? "ksi"
                : request == null || request.getProtocol() == null ? "msi" : request.getProtocol();
        return ApiProvider.index(protocol).containsKey((scope == null ? "" : scope) + apiName);
    }
}
