/*
 * Runs the first load of A/B data for a manager on its callback executor. It reads the remote
 * switches, turns process locking on for both init and updates, clamps the retry count and logs a
 * before-init event. It then creates the manager's ProcessLock and calls loadCache while holding
 * it, and finally reports the lock code and wait time under the init event.
 */
package com.sankuai.meituan.abtestv2;

import android.os.SystemClock;

import com.meituan.android.risk.mapi.utils.RiskEnvUtils;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.abtestv2.utils.ABTestSwitch;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化任务
 * 最终逻辑涉及到内存和磁盘两处缓存地方
 * 算是 Disk to Memory 的过程
 */
public final class InitTask implements Runnable {
    public final ABTestManager manager;

    public InitTask(ABTestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {

        ABTestSwitch.init();

        manager.useProcessLock = true;
        manager.useProcessLockOnUpdate = true;
        // Clamped to between 1 and 30, e.g. 0 becomes 1 and 50 becomes 30, so acquire tries at
        // least once.
        manager.lockRetryCount = ABTestSwitch.getLockRetryCount();
        if (manager.lockRetryCount <= 0) {
            manager.lockRetryCount = 1;
        }
        if (manager.lockRetryCount > 30) {
            manager.lockRetryCount = 30;
        }

        RiskEnvUtils.logAbTestDefault("init useProcessLock: " + manager.useProcessLock + "  process: " + ProcessUtils.getCurrentProcessName());
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_lock", manager.useProcessLock);
        ABTestReporter.logToBabel("android.abtest.initBefore", map);

        // Must exist before the acquire below and before any updateCache that locks.
        manager.processLock = manager.new ProcessLock();
        long lockTime = 0;
        int lock = -100;

        if (manager.useProcessLock) {
            try {
                long time = SystemClock.elapsedRealtime();
                lock = ABTestManager.ProcessLock.acquire(manager.processLock);
                lockTime = SystemClock.elapsedRealtime() - time;
                ABTestManager.loadCache(manager);
            } finally {
                ABTestManager.ProcessLock.release(manager.processLock);
            }
        } else {
            ABTestManager.loadCache(manager);
        }

        manager.reportLockEvent(lock, lockTime, "android.abtest.init", null);

    }
}
