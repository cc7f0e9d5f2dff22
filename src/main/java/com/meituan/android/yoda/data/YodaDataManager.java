package com.meituan.android.yoda.data;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The verify data of each open verification, by request code.
 */
public final class YodaDataManager {

    private static final ConcurrentHashMap<String, YodaVerifyData> verifyData = new ConcurrentHashMap<>();

    private YodaDataManager() {
    }

    public static YodaVerifyData getVerifyData(String requestCode) {
        return requestCode == null ? null : verifyData.get(requestCode);
    }
}
