/*
 * Detects a lost short link from request result codes. recordResult keeps the last 8 codes with
 * their times and counts negative codes among those no older than 60000. It reports OFFLINE to the
 * monitor only when all 8 qualify, and sends nothing otherwise.
 */
package com.dianping.nvnetwork.shark.monitor.shortlink;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.shark.monitor.util.MonitorUtils;

import java.util.LinkedList;

/**
 * 根据请求结果，判断短连是否断开。
 */
public final class ShortLinkRequestResultPolicy {
    public final QuicTcpRttMonitor monitor;
    public final OneShotFlag gate;
    public final ResultList results = new ResultList();

    public ShortLinkRequestResultPolicy(@NonNull QuicTcpRttMonitor monitor, @NonNull OneShotFlag gate) {
        this.monitor = monitor;
        this.gate = gate;
    }

    public final void clearResults() {
        this.results.clear();
    }

    /**
     * History capped at 8 entries, plus counters that recordResult refills and zeroes on every
     * call.
     */
    public static class ResultList extends LinkedList<ResultRecord> {
        public int errorCount;
        public int failStreak;
        public final int capacity;

        public ResultList() {
            this.capacity = 8;
        }

        @Override
        public final void clear() {
            super.clear();
            this.errorCount = 0;
            this.failStreak = 0;
        }
    }

    public static final class ResultRecord {
        public int code;
        public long time;
    }

    /*
     *  判断短链当前状态：最近8个请求在60秒内均失败时，判定为离线。
     */
    public final void recordResult(int code) {
        final long now = MonitorUtils.getCurrentTime();
        final ResultRecord record = new ResultRecord();
        record.code = code;
        record.time = now;
        // Evicting first means the list never holds more than 8 entries.
        while (results.size() >= results.capacity) {
            results.pollFirst();
        }
        results.offerLast(record);
        for (final ResultRecord r : results) {
            final int status = r.code;
            final long time = r.time;
            // A stale record is ignored, which keeps errorCount below 8 and so prevents OFFLINE.
            if (MonitorUtils.getCurrentTime() - time > 60000L) {
                continue;
            }
            if (status < 0) {
                ++results.errorCount;
                ++results.failStreak;
            } else {
                results.failStreak = 0;
            }
        }
        NetMonitorStatus status = null;

        // Needs exactly 8 counted errors; e.g. 7 failures in a full list, or 8 failures with one
        // older than 60000, give no report.
        if (results.errorCount == 8) {
            status = NetMonitorStatus.OFFLINE;
        }

        if (status != null) {
            // Records are kept after reporting, so another failing call reports OFFLINE again.
            final ShortLinkReport report = new ShortLinkReport(4, status);
            monitor.onReport(report);
            status.toString();
        }
        // Zeroing here keeps the loop's increments from carrying into the next call.
        results.errorCount = 0;
        results.failStreak = 0;
    }
}
