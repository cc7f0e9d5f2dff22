/*
 * Supplies socket monitor settings from the Horn config under metrics_socket. initHorn() reads the
 * cached JSON into fields, and traceSample() and reportNum() return the sample and report_num
 * values. enable() returns the enable flag only in a 64-bit process and, when main_process is set,
 * only in the main process.
 */
package com.meituan.metrics.callback;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.miscmonitor.callback.f;
import com.sankuai.common.utils.ProcessUtils;

import org.json.JSONObject;

public class MetricsSockMonitorCallback extends f {
    private static final String HORN_KEY = "metrics_socket";

    private static final String TAG = "Metrics.SockMonitor";

    private boolean enable;
    private int sample;
    private boolean mainProcess;
    private int reportNum;

    @Override
    public boolean enable() {
        if (!ProcessUtils.is64Bit()) {
            XLog.i(TAG, "not 64 bit, return!");
            return false;
        }
        // mainProcess stays false until a config loads; the key then defaults to true, so the
        // process check applies unless main_process is explicitly false.
        if (mainProcess && !ProcessUtils.isMainProcess(MetricsRuntime.instance().application())) {
            XLog.i(TAG, "not main process, return!");
            return false;
        }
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

        if ("null".equals(config) || TextUtils.isEmpty(config)) {
            XLog.i(TAG, "Empty Config, Return!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);

            enable = jsonObject.optBoolean("enable", false);
            // sample and report_num both default to 0 when absent from the config.
            sample = jsonObject.optInt("sample", 0);
            mainProcess = jsonObject.optBoolean("main_process", true);
            reportNum = jsonObject.optInt("report_num", 0);
        } catch (Throwable e) {
            XLog.e(TAG, "initHorn", e);
        }
    }

    @Override
    public int traceSample() {
        return sample;
    }

    @Override
    public int reportNum() {
        return reportNum;
    }
}
