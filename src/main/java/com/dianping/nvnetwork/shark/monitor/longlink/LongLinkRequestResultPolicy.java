/*
 * Judges long-link health from request result codes rather than timings. recordResult keeps the
 * last 8 codes with their times and recounts failure and timeout patterns among those no older
 * than 60000. When a rule matches, it sends an OFFLINE or BAD LongLinkReport to the monitor.
 */
package com.dianping.nvnetwork.shark.monitor.longlink;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.shark.monitor.util.MonitorUtils;

import java.util.LinkedList;

/**
 * 根据请求结果，判断长连是否断开。
 */
public final class LongLinkRequestResultPolicy {
    public final QuicTcpRttMonitor monitor;
    public final OneShotFlag gate;
    public final ResultList results = new ResultList();

    public LongLinkRequestResultPolicy(@NonNull QuicTcpRttMonitor monitor, @NonNull OneShotFlag gate) {
        this.monitor = monitor;
        this.gate = gate;
    }

    public final void clearResults() {
        this.results.clear();
    }

    /**
     * Bounded result history plus scratch counters that recordResult fills on each call and zeroes
     * at its end.
     */
    public static class ResultList extends LinkedList<ResultRecord> {
        public int errorCount;
        public int badCount;
        public int timeoutStreak;
        public int failStreak;
        public final int capacity;

        public ResultList() {
            this.capacity = 8;
        }

        @Override
        public final void clear() {
            super.clear();
            this.errorCount = 0;
            this.badCount = 0;
            this.timeoutStreak = 0;
            this.failStreak = 0;
        }
    }

    public static final class ResultRecord {
        public int code;
        public long time;
    }

    /*
     *  判断长连状态（只统计60秒内的记录）：
     *  1. 最近8个请求均失败，或最近连续3个以上请求结果为-102时，判定为离线
     *  2. 指定的错误码出现3次以上时，判定为差
     */
    public final void recordResult(int code) {
        final long now = MonitorUtils.getCurrentTime();
        final ResultRecord record = new ResultRecord();
        record.code = code;
        record.time = now;
        // Evicting before appending keeps the list at 8 records at most.
        while (results.size() >= results.capacity) {
            results.pollFirst();
        }
        results.offerLast(record);
        for (final ResultRecord r : results) {
            final int status = r.code;
            final long time = r.time;
            // Stale records are skipped without breaking the -102 or failure streaks.
            if (MonitorUtils.getCurrentTime() - time > 60000L) {
                continue;
            }
            // The listed codes count as bad; they are negative, so they also add to errorCount
            // below.
            switch (status) {
                case -172:
                case -153:
                case -151:
                case -104:
                case -103: {
                    ++results.badCount;
                }
            }
            // The scan runs oldest to newest, so timeoutStreak ends as the run of -102 codes at
            // the newest end; e.g. 200, -102, -102, -102 gives 3 and OFFLINE.
            if (status == -102) {
                ++results.timeoutStreak;
            } else {
                results.timeoutStreak = 0;
            }
            if (status < 0) {
                ++results.errorCount;
                ++results.failStreak;
            } else {
                results.failStreak = 0;
            }
        }
        NetMonitorStatus status = null;

        // errorCount reaches 8 only when all 8 slots are filled, recent and negative; OFFLINE is
        // checked before BAD.
        if (results.errorCount == 8 || results.timeoutStreak >= 3) {
            status = NetMonitorStatus.OFFLINE;

        } else if (results.badCount >= 3) {
            status = NetMonitorStatus.BAD;
        }

        // Records stay in the list after a report, so the next call can report the same status
        // again.
        if (status != null) {
            final LongLinkReport report = new LongLinkReport(4, status);
            monitor.onReport(report);
            status.toString();
        }

        // The loop increments these counters rather than assigning them, so zeroing them here
        // keeps one call's counts out of the next.
        results.errorCount = 0;
        results.badCount = 0;
        results.timeoutStreak = 0;
        results.failStreak = 0;
    }
}
