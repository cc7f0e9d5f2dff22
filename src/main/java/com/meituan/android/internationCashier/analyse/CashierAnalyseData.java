package com.meituan.android.internationCashier.analyse;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * The values of one cashier page event, as the pay service's MapSettingsWrapper collects them:
 * put takes the value first and the key second, and a null value or an empty key is dropped.
 */
public final class CashierAnalyseData {
    private final HashMap<String, Object> data = new HashMap<>();

    public static CashierAnalyseData create() {
        return new CashierAnalyseData();
    }

    public void put(Object value, String key) {
        if (!TextUtils.isEmpty(key) && value != null) {
            data.put(key, value);
        }
    }

    /** The held map itself. */
    public HashMap<String, Object> getData() {
        return data;
    }
}
