package com.sankuai.sailor.task;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.horn.HornCallback;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * HornCallback implementation for image-related Horn configurations.
 * Handles configurations like image download limits, sampling rates, and logging options.
 * <p>
 * This callback processes the "sailor_picasso_monitor_sampling_config" Horn config
 * and applies the settings to the image loading system when it changes.
 */
public final class HornImageConfigCallback implements HornCallback {

    public final Application application;

    public HornImageConfigCallback(Application application) {
        this.application = application;
    }

    /**
     * Runs on each Horn update of "sailor_picasso_monitor_sampling_config" and rewrites the static
     * reporting switches that ImageTask reads.
     */
    @Override
    public final void onChanged(boolean success, String hornConfigJson) {
        // A failed fetch changes nothing, so every ImageTask setting keeps its last value.
        if (!success) {
            return;
        }

        Context context = application;
        // Handle configuration changes
        try {
            // If the config cannot be parsed, control goes straight to the catch and no field is
            // touched. Rates are clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. A missing
            // key gives rate 0 or false.
            JSONObject configJson = new JSONObject(hornConfigJson);

            // sample rate
            ImageTask.sampleRate = Math.max(0, Math.min(configJson.optDouble("rate", 0), 1));
            // error sample rate
            ImageTask.errorSampleRate = Math.max(0, Math.min(configJson.optDouble("error_rate", 0), 1));
            // logan info enabled
            ImageTask.loganInfoEnabled = configJson.optBoolean("logan_info", false);
            // logan error enabled
            ImageTask.loganErrorEnabled = configJson.optBoolean("logan_error", false);
            // cronet enabled
            ImageTask.cronetEnabled = configJson.optBoolean("enable_cronet", false);

            // disable report biz list
            ImageTask.disableReportBizList = configJson.optJSONArray("disable_report_biz_list");

            // image max download settings
            int defaultThreads = configJson.optInt("image_max_download_default", -99);
            // A missing count is written as -99 rather than skipped, so each update overwrites all
            // four stored entries.
            int lowThreads = configJson.optInt("image_max_download_low", -99);
            int middleThreads = configJson.optInt("image_max_download_middle", -99);
            int highThreads = configJson.optInt("image_max_download_high", -99);

            SharedPreferences sharedPreferences = context.getSharedPreferences("KeetaImageExpStorageCenter", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                // All four counts go in one edit. apply() writes them asynchronously.
                sharedPreferences.edit()
                        .putInt("image_max_download_low", lowThreads)
                        .putInt("image_max_download_middle", middleThreads)
                        .putInt("image_max_download_high", highThreads)
                        .putInt("image_max_download_default", defaultThreads)
                        .apply();
            }
            Picasso.U(configJson.optBoolean("disableProcessOnStyle", false));

            // The raw config is logged only after every step above has succeeded.
            TunnelLogger.logRawTagged("ImageTask", "hornConfigJson: " + hornConfigJson);
        } catch (Throwable e) {
            // invalid config is ignored
        }
    }
}
