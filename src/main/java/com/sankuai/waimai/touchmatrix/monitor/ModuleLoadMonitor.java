package com.sankuai.waimai.touchmatrix.monitor;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a dialog whose modules all failed to load, with the failure count of each module type.
 */
public final class ModuleLoadMonitor {

    public static final String TAG = "touch_matrix_module_load_failed";

    private ModuleLoadMonitor() {
    }

    public static void reportFailures(int type2Count, int type1Count, int type0Count, int type3Count) {
        Map<String, Object> optional = new HashMap<>();
        optional.put("type0", type0Count);
        optional.put("type1", type1Count);
        optional.put("type2", type2Count);
        optional.put("type3", type3Count);
        Babel.log(new Log.Builder("").tag(TAG).value(type0Count + type1Count + type2Count + type3Count).optional(optional).build());
    }
}
