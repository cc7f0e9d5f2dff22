/*
 * Dispatches on taskType. Type 0 scrolls a feedback dialog's input into view, type 1 posts layout
 * updates on a K3HomeFragment, and any other value treats target as the Application. In that last
 * case MachEnvironment.isMiuiNewVersion is set by comparing a build code with a fixed threshold.
 * The code comes from a cached config entry, and only when that entry is empty is it read from a
 * system property and cached.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.waimai.mach.MachEnvironment;
import com.sankuai.waimai.mach.log.MachLog;
import com.sankuai.waimai.mach.manager_new.common.FileUtils2;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 按 taskType 执行不同任务；默认分支检查 MIUI 版本时间是否不早于 12.5.5
 */
public final class MiuiVersionCheckTask implements Runnable {
    /**
     * Its runtime type must match taskType, or the casts in run throw ClassCastException.
     */
    public final Object target;
    public final int taskType;

    public MiuiVersionCheckTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                ((FeedbackCardDelegate.FeedbackDialogView) target).scrollInputIntoView();
                break;
            }
            case 1: {
                ((K3HomeFragment) target).postLayoutUpdates();
                break;
            }
            default: {
                Application context = (Application) target;
                BufferedReader reader = null;
                String build = MachUtils.getStringConfig(context, "waimai_platform", "miui_12_5_5");
                if (!TextUtils.isEmpty(build)) {
                    MachEnvironment.isMiuiNewVersion = Long.parseLong(build) >= 1622995200L;
                } else {
                    try {
                        // Runs getprop as a child process and reads only its first output line.
                        // Any exception is logged and leaves the flag unchanged, and the reader is
                        // closed in every case.
                        Process p = Runtime.getRuntime().exec("getprop ro.miui.version.code_time");
                        reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                        build = reader.readLine();
                        if (TextUtils.isEmpty(build)) {
                            // An empty property falls back to the threshold itself. Because the
                            // comparison is >=, that counts as new, and the fallback is cached as
                            // well.
                            build = Long.toString(1622995200L);
                        }
                        MachUtils.putStringConfig(context, "waimai_platform", "miui_12_5_5", build);
                        MachEnvironment.isMiuiNewVersion = Long.parseLong(build) >= 1622995200L;
                    } catch (Exception e) {
                        MachLog.error("Mach", "check miui version failed! " + e.getMessage());
                    } finally {
                        FileUtils2.closeQuietly(reader);
                    }
                }
            }
        }
    }
}
