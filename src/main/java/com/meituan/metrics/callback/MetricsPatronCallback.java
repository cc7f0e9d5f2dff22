/*
 * Configures a native plugin from the cached Horn config. init() calls initHorn(), which parses
 * the cache into fields and copies them into the config JSON under the plugin's own key names.
 * enable() returns false in 64-bit processes and honours the main_process flag. getLibLoader()
 * returns a loader that loads a library when DynLoader reports it available, and otherwise only
 * requests a download.
 */
package com.meituan.metrics.callback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.DynParams;
import com.meituan.metrics.IMetricsLibLoader;
import com.meituan.metrics.IMetricsPluginConfig;
import com.meituan.metrics.IRuntimeCallback;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.miscmonitor.callback.PluginConfigCallback;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Patron 插件
 */
public class MetricsPatronCallback extends PluginConfigCallback {

    private static final String TAG = "Metrics.Patron";
    private static final String HORN_KEY = "metrics_patron";
    private boolean enable;
    private boolean auto;
    private boolean mainProcess;
    private float shrinkThreshold;
    private int shrinkStep;
    private int checkPeriod;
    private int lowerLimit;

    private JSONObject config = new JSONObject();

    @Override
    public JSONObject config() {
        return config;
    }

    @Override
    public boolean enable() {
        // Any 64-bit process is refused before the Horn flags are consulted.
        if (ProcessUtils.is64Bit()) {
            XLog.i(TAG, "64 bit, return!");
            return false;
        }
        //使用horn控制是否主进程
        if (mainProcess && !ProcessUtils.isMainProcess(ContextProvider.getInstance().getContext())) {
            XLog.i(TAG, "not main process, return!");
            return false;
        }
        return enable;
    }

    @Override
    public IMetricsLibLoader getLibLoader() {
        IMetricsLibLoader libLoader = new IMetricsLibLoader() {
            @Override
            public boolean loadLibrary(String libName) {
                boolean loadSuccess = false;

                Context context = ContextProvider.getInstance().getContext();

                if (DynLoader.available(context, libName, 1)) {
                    loadSuccess = DynLoader.load(libName);
                    XLog.d(TAG, "load res " + loadSuccess);
                } else {
                    // When the library is not available, this call only asks DynLoader to download
                    // it and returns false.
                    ArrayList soFileParams = DynamicLayoutReportBinder.singletonList(libName);
                    DynParams.DynParamsBuilder builder = new DynParams.DynParamsBuilder();
                    builder.setSoFileParams(soFileParams);
                    DynLoader.toggleDownload(null, builder.build(), false);
                }

                return loadSuccess;
            }
        };
        return libLoader;
    }

    @Override
    public IMetricsPluginConfig init() {
        initHorn();
        // Returning this lets the caller read the config filled by initHorn through config().
        return this;
    }

    public void initHorn() {
        String hornString = Horn.accessCache(HORN_KEY);
        HashMap<String, Object> params = new HashMap<>();
        String manufacture = Build.MANUFACTURER;// 厂商
        params.put("manufacture", manufacture);
        XLog.d(TAG, "manufacture: " + manufacture);
        Horn.register(HORN_KEY, new HornCallback() {
            @Override
            public void onChanged(boolean success, String body) {
                XLog.d(TAG, "Config Changed: " + (body == null ? "" : body));
            }
        }, params);
        // A literal "null" string is treated like an empty cache: every field keeps its Java
        // default and config stays an empty object.
        if ("null".equals(hornString) || TextUtils.isEmpty(hornString)) {
            XLog.i(TAG, "Empty Config, Return!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(hornString);
            enable = jsonObject.optBoolean("enable", false);
            auto = jsonObject.optBoolean("auto", false);
            mainProcess = jsonObject.optBoolean("main_process", true);
            shrinkThreshold = (float) jsonObject.optDouble("shrink_threshold", 1d);
            shrinkStep = jsonObject.optInt("shrink_step", 0);
            // With no check_period given, the period becomes Integer.MAX_VALUE.
            checkPeriod = jsonObject.optInt("check_period", Integer.MAX_VALUE);
            lowerLimit = jsonObject.optInt("lower_limit", 0);

            IRuntimeCallback callback = MetricsRuntime.instance().callback();
            // debuggable is false when MetricsRuntime has no callback.
            config.put("debuggable", callback == null ? false : callback.isTestEnv());
            config.put("main_process", mainProcess);
            config.put("auto", auto);
            // The keys are renamed here: shrink_threshold is stored as period_of_shrink and
            // check_period as period_of_check.
            config.put("period_of_shrink", shrinkThreshold);
            config.put("shrink_step", shrinkStep);
            config.put("period_of_check", checkPeriod);
            config.put("lower_limit", lowerLimit);
        } catch (Throwable t) {
            // If a put fails partway, the entries already added stay in config.
            XLog.e(TAG, "initHorn", t);
        }
    }
}
