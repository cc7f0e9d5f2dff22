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
        String protocol = request == null || request.getProtocol() == null ? "msi" : request.getProtocol();
        return ApiProvider.index(protocol).containsKey((scope == null ? "" : scope) + apiName);
    }
}
