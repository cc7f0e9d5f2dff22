/*
 * Wraps four actions behind Runnable so one class can be handed to executors: the type code picked
 * at construction decides which branch run() takes and how target is cast. Type 0 forwards a tick
 * to a PeriodicScheduler's listener, 1 registers a MonitorCallback on a QuicTcpRttMonitor's
 * sampler, 2 reports a string through the Jarvis reporter, and any other value dismisses a
 * SnackbarCallback's snackbar.
 */
package com.dianping.base.push.medusa;

import android.os.Handler;

import com.dianping.nvnetwork.shark.monitor.MonitorCallback;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.shark.monitor.util.MonitorUtils;
import com.sankuai.android.jarvis.JarvisCore;
import com.sankuai.meituan.android.ui.widget.Snackbar;
import com.sankuai.meituan.android.ui.widget.SnackbarCallback;

import java.util.HashMap;

public final class MedusaTask implements Runnable {
    // Selects which action run() performs on the target.
    public final int type;
    /**
     * Cast in run() to the class that the type code requires, so a mismatched pair throws
     * ClassCastException when the task runs.
     */
    public final Object target;

    public MedusaTask(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        final Object obj = this.target;
        switch (this.type) {
            case 0:
                ((PeriodicScheduler) obj).listener.onTick();
                return;
            case 1:
                QuicTcpRttMonitor quicTcpRttMonitor = (QuicTcpRttMonitor) obj;
                MonitorCallback callback = new MonitorCallback(quicTcpRttMonitor);
                MonitorUtils.register(quicTcpRttMonitor.sampler, callback);
                return;
            case 2:
                // The structured report is sent only while Jarvis is enabled, but the Logan
                // message below is sent either way.
                if (JarvisCore.getInstance().isEnabled()) {
                    HashMap hashMap = new HashMap(2);
                    hashMap.put("jtype", Integer.valueOf(1));
                    hashMap.put("butn", (String) obj);
                    JarvisCore.getInstance().getReporter().report(hashMap);
                }
                JarvisCore.getInstance().getReporter().reportLogan("检测到死循环，线程名称为: " + ((String) obj));
                return;
            default:
                Snackbar snackbar = ((SnackbarCallback) obj).snackbar;
                Handler handler = Snackbar.handler;
                snackbar.dismiss();
                return;
        }
    }

    public MedusaTask(PeriodicScheduler scheduler, long period) {
        this.type = 0;
        this.target = scheduler;
    }
}
