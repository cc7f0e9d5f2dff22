/*
 * Supplies BgExceptionReporter with background-exception settings parsed from the cached Horn
 * config, and can overlay an experiment-supplied load config on top of it. enable() has to run
 * first, because it calls init(), which fills every field that the getters later return. In the
 * main process it also calls initExpLoadConfig(). That merges an experiment config stored on an
 * earlier run into loadConfig, then registers an AB test listener. The listener writes the newest
 * experiment config to CipStorage, so it only takes effect the next time enable() runs.
 */
package com.meituan.metrics.callback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.BgExceptionReporter;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.abtestv2.ABTestListener;
import com.sankuai.meituan.abtestv2.ABTestManager;
import com.sankuai.meituan.abtestv2.ABTestManager2;
import com.sankuai.meituan.abtestv2.mode.ABTestGroup;
import com.sankuai.meituan.abtestv2.mode.ABTestServerData;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台异常埋点回调实现
 */
public class MetricsBgExpCallback implements BgExceptionReporter.Callback {

    private static final String TAG = "Metrics.BgExp";
    private static final String HORN_KEY = "metrics_bg_exception";
    private static final String STORAGE_CHANNEL = "metrics_bg_exp";
    private static final String ABTEST_KEY_LOAD_CONFIG = "ab_arena_resource_load_config_android";
    private static final String ABTEST_PARAM_KEY_LOAD_CONFIG = "resource_load_config";
    private static final int ABTEST_PARAM_TYPE_JSON = 5;

    private boolean enable;
    private boolean enableSubProcess;
    private int sample;
    private int threshold;
    private int page_list_save_num;
    private JSONObject bg_exception_activity_map = null;
    private JSONObject loadConfig = null;

    private boolean enableExpLoadConfig;

    @Override
    public boolean enable() {
        // init() runs before the process check, so the fields are filled even when this method
        // returns false.
        init();
        Context context = ContextProvider.getInstance().getContext();
        boolean isMainProcess = ProcessUtils.isMainProcess(context);
        if (isMainProcess) {
            initExpLoadConfig();
        } else {
            boolean canMonitorSubProcess = false;
            if (enableSubProcess) {
                String processName = ProcessUtils.getCurrentProcessName(context);
                // A non-main process is monitored only when enable_sub_process is set and its name
                // contains this fixed substring; otherwise the result is false whatever enable
                // holds.
                if (processName != null && processName.contains("com.sankuai.meituan:MgcProcess")) {
                    canMonitorSubProcess = true;
                }
            }

            if (!canMonitorSubProcess) {
                XLog.d(TAG, "not main process, return");
                return false;
            }
        }
        return enable;
    }

    /** Horn开关 */
    private void init() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            DeviceUtil.LEVEL lvl = DeviceUtil.getDeviceLevel(ContextProvider.getInstance().getContext());
            params.put("deviceLevel", lvl == null ? 0 : lvl.getValue());
            // The cache is read before registering, and the callback below only logs, so new Horn
            // values reach the fields only when init() reads the cache again.
            String config = Horn.accessCache(HORN_KEY);
            Horn.register(HORN_KEY, new HornCallback() {
                @Override
                public void onChanged(boolean b, String s) {
                    // This logs the current field value, not the value in the new body s.
                    XLog.df(TAG, "enable: %b config: %s", enable, s);
                }
            }, params);
            // An empty cache leaves every field as it was: false, 0 or null on the first call.
            if (TextUtils.isEmpty(config)) {
                return;
            }
            JSONObject object = new JSONObject(config);
            enable = object.optBoolean("enable", false);
            enableSubProcess = object.optBoolean("enable_sub_process", false);
            sample = object.optInt("sample", 0);
            threshold = object.optInt("threshold", 0);
            // The default of 5 applies only when a config exists but lacks this key; with no
            // config the field stays 0.
            page_list_save_num = object.optInt("page_list_save_num", 5);
            bg_exception_activity_map = object.optJSONObject("bg_exception_activity_map");
            loadConfig = object.optJSONObject("load_config");
            enableExpLoadConfig = object.optBoolean("enable_exp_load_config", false);
            XLog.df(TAG, "init horn: %s", config);
        } catch (Throwable e) {
            // Fields parsed before the failing step keep their new values; only enable is reset.
            enable = false;
        }
    }

    /** 实验加载配置 */
    private void initExpLoadConfig() {
        // Both Horn flags must be true, so with no Horn config the experiment path never runs.
        if (!enable || !enableExpLoadConfig) {
            return;
        }
        Context context = ContextProvider.getInstance().getContext();
        if (context == null) {
            return;
        }

        ABTestListener aBTestListener = ABTestManager2.getInstance(context);
        if (null == aBTestListener) {
            return;
        }
        CipStorage storage = CipStorage.getInstance(context, 1, STORAGE_CHANNEL);
        if (loadConfig != null) {
            // This string was saved by onExpConfigUpdated on an earlier run, so this run applies
            // the previously received experiment.
            String configString = storage.getString(ABTEST_PARAM_KEY_LOAD_CONFIG, "");
            if (!TextUtils.isEmpty(configString)) {
                try {
                    JSONObject jsonObject = new JSONObject(configString);
                    XLog.d(TAG, "exp load config:", configString);
                    loadConfig = mergeExpLoadConfig(jsonObject);
                } catch (JSONException e) {
                    XLog.d(TAG, "parse cache exp load config exception:", e.getMessage());
                }
            }
        }
        ((ABTestManager) aBTestListener)
                .addListener(data -> onExpConfigUpdated(aBTestListener, storage, data));
    }

    /** 当ABTest的实验数据更新时 */
    private void onExpConfigUpdated(ABTestListener abTestManager, CipStorage mmkv, ABTestServerData abTestServerData) {
        String expConfig = getExpLoadConfig(abTestManager);
        if (TextUtils.isEmpty(expConfig)) {
            // Removing the key when no valid experiment exists makes the next run fall back to the
            // Horn load_config alone.
            mmkv.remove(ABTEST_PARAM_KEY_LOAD_CONFIG);
        } else {
            mmkv.setString(ABTEST_PARAM_KEY_LOAD_CONFIG, expConfig);
        }
    }

    /** 获取ABTest实验数据 */
    @Nullable
    private String getExpLoadConfig(ABTestListener listener) {
        // A string is returned only for an extras entry with paramType 5 whose value is a
        // non-empty String that parses as a JSON object; every other case yields null.
        ABTestGroup expGroup = ((ABTestManager) listener).getExperiment(ABTEST_KEY_LOAD_CONFIG);
        if (expGroup != null && expGroup.extras != null) {
            ABTestStrategyExtraBean strategyExtraBean = expGroup.extras.get(ABTEST_PARAM_KEY_LOAD_CONFIG);
            if (strategyExtraBean != null
                    && strategyExtraBean.paramType == ABTEST_PARAM_TYPE_JSON
                    && strategyExtraBean.paramValue instanceof String
                    && !TextUtils.isEmpty(strategyExtraBean.paramValue.toString())) {
                try {
                    // Parsed only to validate; the parsed object is discarded and the raw string
                    // is returned.
                    new JSONObject(strategyExtraBean.paramValue.toString());
                    XLog.d(TAG, "receive exp load config:", strategyExtraBean.paramValue);
                    return strategyExtraBean.paramValue.toString();
                } catch (JSONException e) {
                    XLog.d(TAG, "parse exp load config exception:", e.getMessage());
                    return null;
                }
            } else {
                XLog.d(TAG, "receive empty exp load config");
            }
        } else {
            XLog.d(TAG, "find no exp load config strategy:", ABTEST_KEY_LOAD_CONFIG);
        }
        return null;
    }

    /** 合并两份加载配置，以实验内容优先，Horn配置兜底 */
    private JSONObject mergeExpLoadConfig(JSONObject configFromExp) throws JSONException {
        // Experiment keys win and missing Horn keys are copied in, mutating configFromExp. For
        // example, Horn {"a":1,"b":2} with experiment {"b":3} gives {"b":3,"a":1}.
        if (loadConfig == null || configFromExp == null || configFromExp.length() == 0) {
            return loadConfig;
        }
        Iterator<String> iterator = loadConfig.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (configFromExp.opt(key) == null) {
                Object value = loadConfig.opt(key);
                if (value != null) {
                    configFromExp.put(key, value);
                }
            }
        }
        return configFromExp;
    }

    @Override
    public JSONObject bgExceptionActivityMap() {
        // Returns null when the Horn config had no such object or enable() has not run.
        return bg_exception_activity_map;
    }

    @Override
    public JSONObject loadConfigJson() {
        return loadConfig;
    }

    @Override
    public int pageListSaveNum() {
        return page_list_save_num;
    }

    @Override
    public int sample() {
        return sample;
    }

    @Override
    public int threshold() {
        return threshold;
    }
}
