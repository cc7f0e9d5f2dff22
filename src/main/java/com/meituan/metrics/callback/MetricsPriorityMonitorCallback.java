/*
 * Provides priority monitor switches from the Horn config under metrics_priority and loads its
 * native library. initHorn() copies the cached JSON into fields that abort(), log(),
 * mainThreadOnly() and sampleRatio() return as is. enable() returns the config's enable flag only
 * after three checks pass: the process is 64-bit, it is the main process when main_process is set,
 * and the system property debug.mt.priority equals "1".
 */
package com.meituan.metrics.callback;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.utils.SoLoadUtils;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.metrics.util.SystemProperties;
import com.meituan.miscmonitor.callback.e;
import com.sankuai.common.utils.ProcessUtils;

import org.json.JSONObject;

public class MetricsPriorityMonitorCallback implements e {
    private static final String HORN_KEY = "metrics_priority";

    private static final String TAG = "Metrics.PriorityMonitor";

    private boolean enable;

    private boolean mainProcess;

    private boolean mainThread;

    private boolean log;

    private boolean abort;

    private int sampleRatio;

    @Override
    public boolean enable() {
        // 仅在64位机器下生效
        if (!ProcessUtils.is64Bit()) {
            XLog.i(TAG, "not 64 bit, return!");
            return false;
        }
        if (mainProcess && !ProcessUtils.isMainProcess(MetricsRuntime.instance().application())) {
            return false;
        }

        // 系统属性 debug.mt.priority 不为 "1" 时关闭该功能
        if (!"1".equals(SystemProperties.get("debug.mt.priority", "1"))) {
            return false;
        }

        XLog.i(TAG, "enable: " + enable);
        return enable;
    }

    public void initHorn() {
        String config = Horn.accessCache(HORN_KEY);

        Horn.register(HORN_KEY, new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                XLog.d(TAG, "Config Changed: " + (s == null ? "" : s));
            }
        });

        // With an empty or "null" config, every field keeps its prior value, which is false or 0
        // on a first call, so enable() returns false.
        if ("null".equals(config) || TextUtils.isEmpty(config)) {
            XLog.i(TAG, "Empty Config, Return!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enable = jsonObject.optBoolean("enable", false);
            // main_process defaults to true when the key is absent, and sample_ratio defaults to
            // 0.
            this.mainProcess = jsonObject.optBoolean("main_process", true);
            this.mainThread = jsonObject.optBoolean("main_thread", false);
            this.log = jsonObject.optBoolean("log", false);
            this.abort = jsonObject.optBoolean("abort", false);
            this.sampleRatio = jsonObject.optInt("sample_ratio", 0);
        } catch (Throwable e) {
            // A parse failure keeps the fields set before the error and leaves the rest unchanged.
            XLog.e(TAG, "initHorn", e);
        }
    }

    @Override
    public boolean load(String path) {
        return SoLoadUtils.loadLibrary2(path, null) == SoLoadUtils.LoadStat.SUCCESS;
    }

    @Override
    public boolean abort() {
        return abort;
    }

    @Override
    public boolean log() {
        return log;
    }

    @Override
    public boolean mainThreadOnly() {
        return mainThread;
    }

    @Override
    public int sampleRatio() {
        return sampleRatio;
    }
}
