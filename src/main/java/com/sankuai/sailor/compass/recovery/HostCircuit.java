/*
 * Tracks recent failures for one host and decides when to mark it unavailable and when to restore
 * it. A circuit starts with one failure timestamp. recordFailure appends more and calls evaluate,
 * which in the available state counts failures inside the rule's time window and, once the
 * threshold is met, trips the circuit, asks for a config refresh, or both. While the circuit is
 * tripped, recordFailure ignores new failures, and only evaluate, called from RecoveryTask's
 * periodic sweep, restores the host once invalidTime seconds have passed since the last recorded
 * failure. Timestamps come from elapsedRealtime and are appended in order, which the window scan
 * relies on.
 */
package com.sankuai.sailor.compass.recovery;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.codelog.Utils.UtilsHelper;
import com.sankuai.sailor.compass.CompassConfigManager;
import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.compass.model.RecoveryConfig.HostRecoveryRule;

import java.util.ArrayList;
import java.util.List;

public final class HostCircuit {
    public final String host;
    public int errorCode;
    public final HostRecoveryRule rule;
    /**
     * 失败时间戳列表
     */
    public List<Long> timestamps = new ArrayList<>();
    /**
     * 触发熔断后标记domain不可用
     */
    public volatile boolean available = true;

    public HostCircuit(String host, int errorCode, HostRecoveryRule rule) {
        this.host = host;
        List<Long> list = timestamps;
        // The failure that creates the circuit counts toward the threshold, but it is not
        // evaluated until the next failure or sweep.
        list.add(SystemClock.elapsedRealtime());
        this.errorCode = errorCode;
        this.rule = rule;
    }

    /**
     * 检测熔断条件或熔断恢复，返回 true 表示状态发生变化
     */
    public final boolean evaluate() {
        boolean triggered = false;
        if (available) {
            if (timestamps.size() < rule.getConfig().getFailCount()) {
                return false;
            }
            long now = SystemClock.elapsedRealtime();
            int breakPoint = -1;
            // Timestamps ascend, so the first index inside the window marks where the in-window
            // tail begins.
            for (int i = 0; i < timestamps.size(); i++) {
                if ((now - timestamps.get(i)) > (rule.getConfig().getTimeWindow() * 1000L)) {
                    continue;
                }
                breakPoint = i;
                break;
            }
            // Example: failCount 3, timeWindow 10, and failures 20s, 8s, 5s and 0s ago give
            // breakPoint 1, and 4 - 1 = 3 in-window failures meet the threshold.
            if ((breakPoint >= 0) && (timestamps.size() - breakPoint) >= rule.getConfig().getFailCount()) {
                // action：1-熔断，2-刷新配置，3-熔断并刷新配置
                if (rule.getAction() == 1 || rule.getAction() == 3) {
                    available = false;
                    UtilsHelper.reportDomainStatus("error", this);
                    // Only the switch to unavailable returns true; action 2 alone refreshes the
                    // config but reports no state change.
                    triggered = true;
                }
                if (rule.getAction() == 2 || rule.getAction() == 3) {
                    CompassConfigManager.getInstance().refreshIfRecoveryDue();
                }
            }
            // Keeps the newest failCount + 1 timestamps. For example, with failCount 3 a list of
            // six is cut to its last four, which bounds its size while keeping enough entries for
            // the next check.
            int size = rule.getConfig().getFailCount() + 1;
            if (timestamps.size() >= size) {
                timestamps = new ArrayList<>(timestamps.subList((timestamps.size() - size), timestamps.size()));
            }
        } else {
            // A trip needs breakPoint >= 0, and recordFailure stops appending afterwards, so the
            // list is non-empty here and its last entry is the newest failure before the trip.
            long current = timestamps.get(timestamps.size() - 1);
            long now = SystemClock.elapsedRealtime();
            if ((now - current) >= (rule.getConfig().getInvalidTime() * 1000)) {
                reset("timeout");
                return true;
            }
        }
        return triggered;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getHost() {
        return host;
    }

    public final boolean isAvailable() {
        return available;
    }

    /**
     * 重置domain状态（有效、异常码、时间戳）
     */
    public void reset(String status) {
        available = true;
        errorCode = 0;
        // Clearing the list restarts counting, so a restored host needs a full new run of failures
        // to trip again.
        timestamps.clear();
        // 上报当前host可用状态
        UtilsHelper.reportDomainStatus(status, this);
    }

    /**
     * 记录异常domain访问并判断是否触发熔断策略，状态变化时刷新配置
     */
    public final void recordFailure(int errorCode, String host) {
        // Failures on a tripped circuit are dropped, so the cool-down runs from the last failure
        // recorded before the trip.
        if (!available || TextUtils.isEmpty(host) || !host.equals(this.host)) {
            return;
        }
        this.errorCode = errorCode;
        List<Long> list = timestamps;
        list.add(SystemClock.elapsedRealtime());
        // A true result means availability changed, which makes CompassStore.refresh run.
        if (evaluate()) {
            CompassStore.refresh();
        }
    }
}
