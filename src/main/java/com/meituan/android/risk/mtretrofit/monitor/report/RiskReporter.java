package com.meituan.android.risk.mtretrofit.monitor.report;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Random;

/**
 * Reports the risk SDK's failures to babel, each under its name with the business that met it;
 * a report goes out with the chance its rate gives (100 always, 1 once in a hundred).
 */
public final class RiskReporter {
    public static volatile boolean reportEnabled = true;
    private static final Random RANDOM = new Random();

    private RiskReporter() {
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static void report(int business, int rate, int code, String name) {
        if (!reportEnabled || RANDOM.nextInt(100) >= rate) {
            return;
        }
        HashMap<String, Object> optional = new HashMap<>();
        optional.put("business", business);
        optional.put("code", code);
        Babel.log("risk_mtretrofit", name, optional);
    }
}
