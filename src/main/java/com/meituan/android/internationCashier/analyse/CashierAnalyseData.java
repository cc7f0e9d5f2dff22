package com.meituan.android.internationCashier.analyse;

import com.sankuai.globalpay.service.util.collection.MapSettingsWrapper;

import java.util.HashMap;

/**
 * The values of one cashier page event, kept as the pay service's MapSettingsWrapper keeps its
 * params: put takes the value first and the key second, and a null value or an empty key is dropped.
 */
public final class CashierAnalyseData {
    private final MapSettingsWrapper params = MapSettingsWrapper.create();

    public static CashierAnalyseData create() {
        return new CashierAnalyseData();
    }

    public void put(Object value, String key) {
        params.putParam(value, key);
    }

    /** The held map itself. */
    public HashMap<String, Object> getData() {
        return params.getParams();
    }
}
