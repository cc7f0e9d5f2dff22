/*
 * Measures how much CPU each thread of the running process uses over an interval. takeSnapshot
 * reads the uptime, wall and process CPU clocks, and parses /proc/self/task/<tid>/stat for each
 * thread it can read. diff then subtracts two snapshots thread by thread, matching threads by tid.
 * A thread found only in the end snapshot is charged its full counters, and one found only in the
 * start snapshot is dropped. The caller takes the start snapshot, then the end snapshot, and
 * passes both to diff, which sorts the threads by CPU used, highest first.
 */
package com.meituan.metrics.util;

import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CPU time of the app's threads: a snapshot reads each thread's /proc stat, and the difference
 * of two snapshots tells how much CPU each thread used between them.
 */
public final class AppCpuTracker {

    private AppCpuTracker() {
    }

    /** One thread's counters at the time of a snapshot. */
    public static final class ThreadStat {
        public int tid;
        public String name;
        public char state;
        /**
         * The stat line's utime plus stime, in clock ticks; diff converts ticks to milliseconds.
         */
        public long cpuTicks;
        public long minorFaults;
        public long majorFaults;
        /**
         * The stat line's resident page count times 4, which gives kB when pages are 4 KiB.
         */
        public long rssKb;
    }

    public static final class CpuSnapshot {
        public long wallTimeMs;
        /**
         * Taken from uptimeMillis, which stops in deep sleep, so elapsed time in a report leaves
         * out time asleep.
         */
        public long uptimeMs;
        /**
         * Process CPU time from Process.getElapsedCpuTime, used for the report's totalExecuteMs.
         */
        public long processCpuMs;
        public final Map<Integer, ThreadStat> threads = new HashMap<>();
    }

    /** What one thread used between two snapshots, with its state and memory at the second. */
    public static final class ThreadCpuUsage {
        public int tid;
        public String name;
        public long consumedCpuMs;
        /**
         * Share of the elapsed uptime this thread spent on a CPU, in percent.
         */
        public double usagePercentage;
        public char finalState;
        public long deltaMajorPageFaults;
        public long deltaMinorPageFaults;
        public long finalRssKb;
    }

    /** The time between two snapshots, the CPU the threads used in it, and each thread, busiest first. */
    public static final class CpuUsageReport {
        public long startWallTimeMs;
        public long totalElapsedMs;
        /**
         * The process's own CPU delta, which can differ from totalCpuMs, the sum over the threads
         * that were still alive at the end.
         */
        public long totalExecuteMs;
        public long totalCpuMs;
        public final List<ThreadCpuUsage> threadUsageList = new ArrayList<>();
    }

    public static CpuSnapshot takeSnapshot() {
        CpuSnapshot snapshot = new CpuSnapshot();
        snapshot.wallTimeMs = System.currentTimeMillis();
        snapshot.uptimeMs = SystemClock.uptimeMillis();
        snapshot.processCpuMs = android.os.Process.getElapsedCpuTime();
        // listFiles returns null when the directory cannot be read, and the snapshot then holds no
        // threads.
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks != null) {
            for (File task : tasks) {
                ThreadStat stat = readStat(task);
                if (stat != null) {
                    // Keyed by tid so that diff can pair each thread with its earlier counters.
                    snapshot.threads.put(stat.tid, stat);
                }
            }
        }
        return snapshot;
    }

    public static CpuUsageReport diff(CpuSnapshot start, CpuSnapshot end) {
        CpuUsageReport report = new CpuUsageReport();
        report.startWallTimeMs = start.wallTimeMs;
        report.totalElapsedMs = end.uptimeMs - start.uptimeMs;
        report.totalExecuteMs = end.processCpuMs - start.processCpuMs;
        // Integer division: at the usual 100 ticks per second, each tick counts as 10 ms.
        long msPerTick = 1000L / clockTicksPerSecond();
        for (ThreadStat last : end.threads.values()) {
            ThreadStat first = start.threads.get(last.tid);
            ThreadCpuUsage usage = new ThreadCpuUsage();
            usage.tid = last.tid;
            usage.name = last.name;
            // With 250 ticks at the start and 280 at the end, the thread is charged (280 - 250) *
            // 10 = 300 ms; a thread born after the start counts from 0.
            usage.consumedCpuMs = (last.cpuTicks - (first == null ? 0 : first.cpuTicks)) * msPerTick;
            // For example, 300 ms over 1000 ms elapsed gives 30.0; a zero elapsed time gives 0
            // rather than dividing by zero.
            usage.usagePercentage = report.totalElapsedMs > 0 ? usage.consumedCpuMs * 100.0d / report.totalElapsedMs : 0;
            usage.finalState = last.state;
            usage.deltaMajorPageFaults = last.majorFaults - (first == null ? 0 : first.majorFaults);
            usage.deltaMinorPageFaults = last.minorFaults - (first == null ? 0 : first.minorFaults);
            usage.finalRssKb = last.rssKb;
            report.totalCpuMs += usage.consumedCpuMs;
            report.threadUsageList.add(usage);
        }
        // The comparator takes b before a, so the busiest thread comes first.
        Collections.sort(report.threadUsageList, (a, b) -> Long.compare(b.consumedCpuMs, a.consumedCpuMs));
        return report;
    }

    /** A thread's stat line: "tid (name) state ..." with the faults and CPU ticks after the name. */
    private static ThreadStat readStat(File task) {
        // One-element array so the anonymous visitor can hand the line back out.
        final String[] line = new String[1];
        FileUtils.walkFile(new File(task, "stat").getPath(), new FileUtils.LineVisitor() {
            @Override
            public boolean visit(String text) {
                line[0] = text;
                // Returning false stops the walk after the first line, which is all a stat file
                // holds.
                return false;
            }
        });
        if (line[0] == null) {
            return null;
        }
        int open = line[0].indexOf('(');
        // The thread name may itself hold spaces or parentheses, so the name ends at the last ')'
        // and not the first.
        int close = line[0].lastIndexOf(')');
        if (open < 0 || close < open) {
            return null;
        }
        // Fields after ") " start at the state, so fields[i] is the kernel's field i + 3: minflt
        // (10) is fields[7], majflt (12) is fields[9], utime and stime (14, 15) are fields[11] and
        // fields[12], and rss (24) is fields[21].
        String[] fields = line[0].substring(close + 2).split(" ");
        // fields[21] is the highest index read, so a line with fewer than 22 fields is rejected.
        if (fields.length < 22) {
            return null;
        }
        try {
            ThreadStat stat = new ThreadStat();
            stat.tid = Integer.parseInt(line[0].substring(0, open).trim());
            stat.name = line[0].substring(open + 1, close);
            stat.state = fields[0].charAt(0);
            stat.minorFaults = Long.parseLong(fields[7]);
            stat.majorFaults = Long.parseLong(fields[9]);
            stat.cpuTicks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
            stat.rssKb = Long.parseLong(fields[21]) * 4;
            return stat;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long clockTicksPerSecond() {
        try {
            // Any non-positive answer or exception falls back to 100 ticks per second.
            long ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
            return ticks > 0 ? ticks : 100;
        } catch (Throwable t) {
            return 100;
        }
    }
}
