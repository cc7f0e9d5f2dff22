package com.meituan.msi.log;

import com.meituan.msi.api.ApiResponse;

/**
 * Short-named log helpers: c() logs a line, h() a reply (failures as warnings).
 */
public final class a_2 {
    private a_2() {
    }

    public static void c(String msg) {
        MsiLogger.logInfo(msg);
    }

    public static void h(ApiResponse<?> response) {
        if (response == null) {
            return;
        }
        if (response.isSuccess()) {
            MsiLogger.logResponse(response);
        } else {
            MsiLogger.logResponseError(response);
        }
    }
}
