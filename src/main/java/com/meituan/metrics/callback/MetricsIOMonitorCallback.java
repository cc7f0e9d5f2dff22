/*
 * Supplies IO monitor settings from the Horn config under metrics_io_monitor and loads its native
 * libraries. initHorn() must run first. It reads the cached JSON into fields that the getters
 * return unchanged, and it appends ignore_path entries to a list that ignoredPaths() copies into
 * an array. enable() also requires a 64-bit process and, when main_process is set, the main
 * process; main_process defaults to true if the key is absent.
 */
package com.meituan.metrics.callback;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.utils.SoLoadUtils;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.miscmonitor.callback.c;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetricsIOMonitorCallback implements c {

    private static final String HORN_KEY = "metrics_io_monitor";

    private boolean enable;
    private boolean mainProcessOnly;
    private boolean needTrace;
    private int javaTraceSample;
    private int nativeTraceSample;
    /**
     * report_num defaults to 2 when absent from the config; the two sample rates default to 0.
     */
    private int reportNum;
    private ArrayList<String> ignore = new ArrayList<>();

    @Override
    public boolean enable() {
        // 仅在64位机器下生效
        if (!ProcessUtils.is64Bit()) {
            Logan.w("IOMonitorPlugin is not 64 bit, return!", 3);
            return false;
        }
        // mainProcessOnly is false until initHorn loads a config, so before that the process check
        // is skipped.
        if (mainProcessOnly && !ProcessUtils.isMainProcess(MetricsRuntime.instance().application())) {
            return false;
        }

        return enable;
    }

    public void initHorn() {
        String config = Horn.accessCache(HORN_KEY);

        Horn.register(HORN_KEY, new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                Logan.w("[MetricsIOMonitorCallback.initHorn] Config Changed: " + (s == null ? "" : s), 3);
            }
        });

        if ("null".equals(config) || TextUtils.isEmpty(config)) {
            Logan.w("[MetricsIOMonitorCallback.initHorn] Empty Config, Return!", 3);
            return;
        }

        // Declared outside the try so that an ignore_path array parsed before a later failure is
        // still copied into ignore.
        JSONArray pathsArr = null;
        try {
            JSONObject jsonObject = new JSONObject(config);

            this.enable = jsonObject.optBoolean("enable", false);
            this.mainProcessOnly = jsonObject.optBoolean("main_process", true);
            this.javaTraceSample = jsonObject.optInt("java_trace_sample", 0);
            this.nativeTraceSample = jsonObject.optInt("native_trace_sample", 0);
            this.reportNum = jsonObject.optInt("report_num", 2);

            pathsArr = jsonObject.optJSONArray("ignore_path");

            this.needTrace = jsonObject.optBoolean("need_report_trace", false);
        } catch (Throwable e) {
            Logan.w("[MetricsIOMonitorCallback.initHorn] " + e.getMessage(), 3);
        }

        if (pathsArr != null && pathsArr.length() > 0) {
            for (int i = 0; i < pathsArr.length(); ++i) {
                ignore.add(pathsArr.optString(i));
            }
        }
    }

    @Override
    public boolean load(String path) {
        // Only LoadStat.SUCCESS counts as loaded; any other status becomes false.
        return SoLoadUtils.loadLibrary2(path, null) == SoLoadUtils.LoadStat.SUCCESS;
    }

    public boolean debug() {
        return false;
    }

    @Override
    public String[] ignoredPaths() {
        // toArray returns a new array on each call, so callers cannot change the ignore list
        // through it.
        return ignore.toArray(new String[0]);
    }

    @Override
    public int javaTraceSample() {
        return javaTraceSample;
    }

    @Override
    public int nativeTraceSample() {
        return nativeTraceSample;
    }

    @Override
    public int reportNum() {
        return reportNum;
    }

    public boolean mainProcessOnly() {
        return mainProcessOnly;
    }

    @Override
    public boolean needTrace() {
        return needTrace;
    }
}
