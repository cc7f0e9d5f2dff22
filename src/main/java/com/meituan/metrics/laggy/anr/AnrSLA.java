package com.meituan.metrics.laggy.anr;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.metrics.laggy.ThreadStackEntity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The ANR service level of the runs: each run counts the ANRs its watchdog finds, and the next
 * launch reports that count once, as one record for the earlier run (value 1 if it had an ANR,
 * else 0), then starts counting its own.
 */
public final class AnrSLA implements AnrCallback {

    private static final String CIPS_ANR_SLA = "metrics_anr_sla";
    private static final String KEY_ANR_COUNT = "anr_count";
    private static final String KEY_LAST_ANR_TIME = "last_anr_time";

    private static volatile AnrSLA instance;

    private final AtomicBoolean reported = new AtomicBoolean(false);

    public static AnrSLA getInstance() {
        if (instance == null) {
            synchronized (AnrSLA.class) {
                if (instance == null) {
                    instance = new AnrSLA();
                }
            }
        }
        return instance;
    }

    private CipStorage storage() {
        return CipStorage.getInstance(ContextProvider.getInstance().getContext(), 2, CIPS_ANR_SLA);
    }

    /** Reports the earlier run's ANR count, once per process, and resets it for this run. */
    public void reportLastAnrSLA() {
        if (!reported.compareAndSet(false, true)) {
            return;
        }
        CipStorage storage = storage();
        int anrCount = storage.getInteger(KEY_ANR_COUNT, 0);
        long lastAnrTime = storage.getLong(KEY_LAST_ANR_TIME, -1L);
        storage.setInteger(0, KEY_ANR_COUNT);
        storage.setLong(-1L, KEY_LAST_ANR_TIME);

        Map<String, Object> optional = new HashMap<>();
        optional.put("anrCount", anrCount);
        optional.put("lastAnrTime", lastAnrTime);
        Babel.log(new Log.Builder("").reportChannel("metrics-anr").tag("mobile.anr.sla")
                .value(anrCount > 0 ? 1 : 0).optional(optional).build());

        MetricsAnrManager.getInstance().registerCallback(this);
    }

    @Override
    public void onAnrEvent(long anrTime, String anrType, List<ThreadStackEntity> stackInfo, ANR_DETECT_TYPE detectType, JSONObject state) {
        // An exit-info ANR belongs to an earlier process, already reported with its exit record.
        if (detectType != ANR_DETECT_TYPE.WATCHDOG) {
            return;
        }
        CipStorage storage = storage();
        storage.setInteger(storage.getInteger(KEY_ANR_COUNT, 0) + 1, KEY_ANR_COUNT);
        storage.setLong(anrTime, KEY_LAST_ANR_TIME);
    }
}
