/*
 * Runs one of three unrelated jobs on a target object, chosen by taskType. Type 0 captures recent
 * native React error lines from logcat and hands them to a log reporter. Type 1 fails an API
 * callback with a bluetooth timeout error. Any other value prebuilds a view into a fragment's
 * pending view cache. The target must have the type that the chosen branch casts to, or run throws
 * ClassCastException.
 */
package com.meituan.android.mrn.utils;

import android.text.TextUtils;

import com.meituan.android.mrn.module.MRNExceptionsManagerModule;
import com.meituan.android.mrn.util.MrnLogger;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.k3.newuser.NewUserHotDishView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class MrnTaskRunnable implements Runnable {
    /**
     * Fixed at construction and read only by the switch in run.
     */
    public final int taskType;
    public final Object target;

    public MrnTaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                MRNExceptionsManagerModule.LogReporter reportLogTask = (MRNExceptionsManagerModule.LogReporter) target;
                StringBuffer buffer = new StringBuffer();
                Process process = null;
                Process clearProcess = null;
                InputStreamReader is = null;
                BufferedReader reader = null;
                // Stays empty unless real content was read, so the reporter still receives "" when
                // logcat fails or yields only headers.
                String cmd = "";
                try {
                    List<String> cmds = new ArrayList<>();
                    cmds.add("logcat");
                    cmds.add("-d");
                    cmds.add("-v");
                    cmds.add("time");
                    cmds.add("-s");
                    cmds.add("ReactNativeJNI:E");
                    // Dumps the current buffer without waiting (-d), with timestamps, keeping only
                    // ReactNativeJNI entries at error level or above.
                    process = java.lang.Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));
                    is = new InputStreamReader(process.getInputStream());
                    reader = new BufferedReader(is);
                    String line;
                    int count = 0;
                    boolean isContentRead = false;
                    while ((line = reader.readLine()) != null) {
                        // Header lines such as "--------- beginning of main" do not count as
                        // content on their own. Any other line counts, and after more than three
                        // lines every line counts.
                        if (!line.startsWith("--------- beginning of") || count > 3) {
                            isContentRead = true;
                        }
                        buffer.append(line).append("\r\n");
                        // Caps the capture: reading stops right after the 101st line is appended.
                        if (++count > 100) {
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(buffer) && isContentRead) {
                        MrnLogger.log("[LogUtils@run]", "ReactNativeJNI " + buffer.toString());
                        cmd = buffer.toString();
                    }
                    // Clears the logcat buffer after it has been read
                    clearProcess = java.lang.Runtime.getRuntime().exec("logcat -c");
                } catch (Exception e) {
                    MrnLogger.logError("[LogUtils@reportLog@run]", e);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            MrnLogger.logError("[LogUtils@reportLog@run]", e);
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            MrnLogger.logError("[LogUtils@reportLog@run]", e);
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                    if (clearProcess != null) {
                        clearProcess.destroy();
                    }
                    // The report is made in finally, so the reporter is called once per run even
                    // when exec or reading throws.
                    reportLogTask.report(cmd);
                }
                return;
            case 1:
                ApiErrors error = ApiErrors.fromCode(10002);
                ((ApiCallback) target).onError("connected bluetooth service timeout", error);
                return;
            default:
                // This branch handles every taskType except 0 and 1. The view is built only while
                // the fragment still has a context, and it is cached under its simple class name.
                K3HomeFragment fragment = (K3HomeFragment) target;
                if (fragment.getContext() != null) {
                    NewUserHotDishView manualView = new NewUserHotDishView(fragment.getContext());
                    fragment.mPendingViewCache.put(NewUserHotDishView.class.getSimpleName(), manualView);
                }
                return;
        }
    }
}
