/*
 * Singleton, created lazily by Holder with durationSampleRate 0.5, that starts the KSI runtime
 * once. init, or initFromServiceLoader using the first loaded KsiProvider, sets the static flag
 * and stores the provider. It then calls com.meituan.msi.c.g, installs an ApiCallReporter and
 * schedules HornConfigTask. HornConfigListener later replaces durationSampleRate with a remote
 * value in [0, 1].
 */
package com.sankuai.sailor.ksi.runtime;

import android.app.Application;
import android.content.Context;

import androidx.compose.foundation.w;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.msi.metrics.MsiMetrics;
import com.sankuai.sailor.ksi.runtime.report.ApiCallReporter;

import java.util.List;

import org.json.JSONObject;

public final class KsiManager {

    /**
     * Set before the try block, so a setup that throws still leaves it true, and later init calls
     * return at once.
     */
    public static volatile boolean initialized = false;

    /**
     * The singleton starts at 0.5 from Holder; a plain new KsiManager() would start at 0.0.
     */
    public double durationSampleRate;
    public KsiProvider provider;

    /**
     * The JVM initializes Holder on first access to INSTANCE, so the singleton is created once and
     * only when first needed.
     */
    public static final class Holder {
        public static final KsiManager INSTANCE;

        static {
            KsiManager manager = new KsiManager();
            manager.durationSampleRate = 0.5;
            INSTANCE = manager;
        }
    }

    // Touches the holder so that the singleton gets created.
    public static void ensureLoaded() {
        KsiManager instance = Holder.INSTANCE;
    }

    public final void initFromServiceLoader(Application application) {
        if (initialized) {
            return;
        }
        List<KsiProvider> providers = com.sankuai.meituan.serviceloader.c.load(KsiProvider.class, "KsiProvider");
        // With no provider, or a null first entry, initialized stays false, so a later call can
        // still succeed. When several providers load, only the first is used.
        if (providers.isEmpty() || providers.get(0) == null) {
            return;
        }
        KsiProvider provider = providers.get(0);
        init(application, provider);
    }

    public final void init(Context ctx, KsiProvider ksiProvider) {
        if (initialized) {
            return;
        }
        initialized = true;
        provider = ksiProvider;
        try {
            // Any Throwable from these steps is caught, even one from a null ctx, so init does not
            // throw. Steps after the failing one are skipped.
            com.meituan.msi.c.g(ctx.getApplicationContext(), ksiProvider);
            MsiMetrics.b(new ApiCallReporter());
            com.sankuai.android.jarvis.c.u().execute(new HornConfigTask(this));
        } catch (Throwable e) {
            com.meituan.msi.log.a_2.c("KSIManager init error: " + e.getMessage());
        }
    }

    public final KsiProvider getProvider() {
        return provider;
    }

    public final double getDurationSampleRate() {
        return durationSampleRate;
    }

    /**
     * An inner class, so each listener writes the durationSampleRate of the manager that created
     * it.
     */
    public final class HornConfigListener implements HornCallback {
        @Override
        public final void onChanged(boolean canHitCache, String result) {
            com.meituan.msi.log.a_2.c("KSIManager horn change: keeta_standard_api_config, enable: " + canHitCache + ", result: " + result);
            try {
                // A result that is no JSON object, null included, throws and is caught. For
                // example, {"ksi_duration_report_sample": 0.1} sets 0.1, while 1.5 or -0.2 is
                // ignored, and a missing key leaves the rate as it was.
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.has("ksi_duration_report_sample")) {
                    double sampleRate = jsonObj.optDouble("ksi_duration_report_sample", durationSampleRate);
                    // Only accept a valid sampling ratio.
                    if (sampleRate <= 1.0d && sampleRate >= 0) {
                        com.meituan.msi.log.a_2.c("KSIManager refreshDurationSampleRateFromHorn update: keeta_standard_api_config, sampleRate: " + sampleRate);
                        durationSampleRate = sampleRate;
                    }
                }
            } catch (Exception e) {
                w.c(e, new StringBuilder("KSIManager get keeta_standard_api_config error: "));
            }
        }
    }
}
