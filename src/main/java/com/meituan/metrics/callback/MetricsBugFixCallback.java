/*
 * Decides from the Horn config under metrics_bugfix whether the JIT task should be disabled in the
 * current process. enable() runs initHorn(), which parses the cached JSON into the fields and then
 * returns the enable flag. disableJitTask() applies its checks in a fixed order (disable_jit
 * switch, process name, pointer width, UUID whitelist) and returns false at the first failure.
 * Until initHorn has run, the fields hold their defaults of false and empty.
 */
package com.meituan.metrics.callback;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.miscmonitor.callback.a_2;
import com.meituan.uuid.GetUUID;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据机器、应用维度实现的一些规避策略
 */
public class MetricsBugFixCallback extends a_2 {

    private static final String HORN_KEY = "metrics_bugfix";

    private static final String TAG = "Metrics.Fix";

    private boolean enable;

    private String jitProcess;

    private boolean jit32Bit;

    private boolean jit64Bit;

    private boolean disableJitTask;

    private HashSet<String> whitelist = new HashSet<>();

    @Override
    public boolean disableJitTask() {
        // The disable_jit switch gates everything else; when it is false or was never loaded, no
        // further check runs.
        if (!disableJitTask) {
            XLog.i(TAG, "not enable disable jit task");
            return false;
        }

        // 校验进程，用户是支持进程匹配
        if (!TextUtils.isEmpty(jitProcess)) {
            String curProcess = ProcessUtils.getCurrentProcessName();
            if (curProcess != null) {
                String curProcessName = curProcess.toLowerCase();
                String expectedProcessName = jitProcess.toLowerCase();
                // 这里支持不完全匹配，不要求进程名完全相等，只要包含即可
                if (!expectedProcessName.contains(curProcessName) && !curProcessName.contains(expectedProcessName)) {
                    XLog.i(TAG, "curProcess: " + curProcess + ", expected process: " + jitProcess);
                    return  false;
                }
            }
        }

        // 校验32、64位，使用方有可能只对支持的进程生效
        boolean support64Bit = ProcessUtils.is64Bit();
        // A set jit_32 admits only 32-bit processes and a set jit_64 admits only 64-bit ones; with
        // neither set, both pass.
        if (support64Bit) {
            if (jit32Bit) {
                XLog.i(TAG, "expected 32 bit process, but not");
                return false;
            }
        } else {
            if (jit64Bit) {
                XLog.i(TAG, "expected 64 bit process, but not");
                return false;
            }
        }

        /**
         * uuid更精细的特定用户规避
         */
        if (!whitelist.isEmpty()) {
            Application app = MetricsRuntime.instance().application();
            // A null application counts as a miss, so a non-empty whitelist rejects the process
            // until the application is available.
            if (app == null || !whitelist.contains(GetUUID.getInstance().getUUID(app))) {
                XLog.i(TAG, "uuid not hit");
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean enable() {
        initHorn();
        return enable;
    }

    public void initHorn() {
        String config = Horn.accessCache(HORN_KEY);

        // The listener only logs the new value; the fields are parsed again only on the next
        // initHorn call.
        Horn.register(HORN_KEY, new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                XLog.d(TAG, s);
            }
        });

        // A missing cache or the literal string "null" leaves all fields at their current values.
        if ("null".equals(config) || TextUtils.isEmpty(config)) {
            XLog.i(TAG, "empty horn config, return");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            enable = jsonObject.optBoolean("enable", false);

            jitProcess = jsonObject.optString("jit_process", "");
            jit32Bit = jsonObject.optBoolean("jit_32", false);
            jit64Bit = jsonObject.optBoolean("jit_64", false);
            disableJitTask = jsonObject.optBoolean("disable_jit", false);

            JSONArray whitelistJa = jsonObject.optJSONArray("whitelist");
            if (whitelistJa != null && whitelistJa.length() != 0) {
                for (int i = 0; i < whitelistJa.length(); i++) {
                    whitelist.add(whitelistJa.getString(i));
                }
            }
        } catch (Throwable e) {
            // Fields assigned before the failing step keep their new values; only enable is forced
            // off.
            enable = false;
            XLog.e(TAG, "initHorn", e);
        }
    }

    @Override
    public boolean debuggable() {
        boolean debuggable = MetricsRuntime.instance().callback().isTestEnv();
        return debuggable;
    }
}
