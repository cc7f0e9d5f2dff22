/*
 * Ends the whole process when the activity reports task id -1, meaning it belongs to no task; the
 * result tells a caller whether the task was valid and it may continue.
 */
package com.meituan.android.knb.common;

import android.os.Process;

import com.meituan.android.knb.core.KnbBaseActivity;

public final class TaskUtils {

    /**
     * 任务栈id无效时直接结束进程
     * @param activity 当前页面
     * @return 任务栈id是否有效
     */
    public static boolean killProcessIfTaskInvalid(KnbBaseActivity activity) {
        boolean isTaskInValid = activity.getTaskId() == -1;
        // 获取不到taskid 直接关闭
        if (isTaskInValid) {
            KnbLog.m("knb_common", "TaskUtils", activity.getClass().getName() + "#onResume ： " + "系统 > 6.0时，若栈id无效，则直接关闭");
            Process.killProcess(Process.myPid());
        }
        return !isTaskInValid;
    }

}
