/*
 * Runs on the main thread for each reported request result and applies the circuit-breaker rules
 * to the request's host. It first sweeps every existing circuit once the refresh interval has
 * passed since the last sweep, which is the only path that restores a tripped host after its
 * cool-down. It then looks up the rule for this host and error code. Without a match, a
 * non-negative code resets that host's circuit as a success; with a match, it records a failure or
 * creates a new circuit. Elapsed time is reported for the no-match path and for the
 * update-or-create path.
 */
package com.sankuai.sailor.compass.recovery;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.codelog.Utils.UtilsHelper;
import com.sankuai.sailor.compass.CompassConfigManager;
import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.compass.model.RecoveryConfig;
import com.sankuai.sailor.compass.model.RecoveryConfig.HostRecoveryRule;

/**
 * 熔断处理任务
 *
 * 作用：业务线程调用reportError时将实际处理投递到主线程Handler中执行
 */
public final class RecoveryTask implements Runnable {

    public final RecoveryManager manager;
    /**
     * Holds the full request URL as given to reportError, not a parsed host.
     */
    public final String host;
    public final int errorCode;

    public RecoveryTask(RecoveryManager manager, String host, int errorCode) {
        this.manager = manager;
        this.host = host;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        handleInner(manager, host, errorCode);
    }

    /**
     * 熔断策略处理逻辑
     * <p>
     * 逻辑：
     * <ul>
     *   <li>距上次检测超过刷新间隔时，检测所有域名的熔断状态，有变化时刷新配置</li>
     *   <li>未命中熔断规则时：若该域名已有熔断记录且errorCode >= 0，重置其记录</li>
     *   <li>命中熔断规则且action不为0时：新建或更新该域名的熔断记录</li>
     * </ul>
     */
    private void handleInner(RecoveryManager manager, String host, int errorCode) {
        // Recovery may be switched off between posting and running, so the switch is checked again
        // here.
        if (TextUtils.isEmpty(host) || !RecoveryManager.isRecoveryEnabled()) {
            return;
        }
        long st = SystemClock.elapsedRealtime();
        long now = SystemClock.elapsedRealtime();
        long refreshInterval = CompassConfigManager.getInstance().getRefreshInterval();
        // lastCheckTime starts at 0, so an early task usually sweeps at once; after that, sweeps
        // happen at most once per interval and only when some report arrives.
        if ((now - RecoveryManager.lastCheckTime) >= refreshInterval) {
            RecoveryManager.lastCheckTime = SystemClock.elapsedRealtime();
            if (!RecoveryManager.hostCircuits.isEmpty()) {
                boolean needRefresh = false;
                for (HostCircuit circuit : RecoveryManager.hostCircuits.values()) {
                    // Every circuit is evaluated without short-circuiting, so each one can trip or
                    // recover, and a single refresh covers all the changes.
                    needRefresh |= circuit.evaluate();
                }
                if (needRefresh) {
                    CompassStore.refresh();
                }
            }
        }
        // 查找与域名、错误码匹配的熔断规则
        String host2 = RecoveryManager.extractHost(host);
        HostRecoveryRule matchedRule = null;
        if (!TextUtils.isEmpty(host2)) {
            RecoveryConfig recoveryConfig = CompassConfigManager.getInstance().getRecoveryConfig();
            // The error code must be listed before host rules are looked at; the first rule whose
            // hosts contain the host wins, so the order of hostConfig decides overlaps.
            if (recoveryConfig != null && recoveryConfig.getErrorCodeList().contains(errorCode)) {
                for (HostRecoveryRule rule : recoveryConfig.getHostConfig()) {
                    if (rule.getHosts().contains(host2)) {
                        matchedRule = rule;
                        break;
                    }
                }
            }
        }
        HostCircuit circuit = RecoveryManager.hostCircuits.get(host2);
        if (matchedRule == null) {
            // A non-negative code with no matching rule, for example a code absent from
            // errorCodeList, counts as a success and restores the host even while it is tripped;
            // negative codes leave the circuit untouched.
            if (circuit != null && errorCode >= 0) {
                circuit.reset("success");
            }
            UtilsHelper.reportCompassTimeCost(SystemClock.elapsedRealtime() - st, "innerHandle-1");
            return;
        } else {
            if (matchedRule.getAction() == 0) {
                // Returns before the time-cost report, so ignored rules leave no timing entry.
                return; // action为0时不处理
            }
            if (circuit != null) {
                // 记录失败
                circuit.recordFailure(errorCode, host2);
            } else {
                // The new circuit keeps the rule it was created with, and later config changes
                // don't replace it.
                circuit = new HostCircuit(host2, errorCode, matchedRule);
                RecoveryManager.hostCircuits.put(host2, circuit);
            }
        }
        UtilsHelper.reportCompassTimeCost(SystemClock.elapsedRealtime() - st, "innerHandle-2");
    }
}
