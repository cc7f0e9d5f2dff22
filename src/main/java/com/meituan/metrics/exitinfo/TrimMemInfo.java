package com.meituan.metrics.exitinfo;

/**
 * One trim-memory callback: the process, when it came and the named level.
 */
public class TrimMemInfo {
    public final int pid;
    public final long time;
    public final String level;

    public TrimMemInfo(int pid, long time, String level) {
        this.pid = pid;
        this.time = time;
        this.level = level;
    }

    @Override
    public String toString() {
        return "TrimMemInfo{" +
                "pid=" + pid +
                ", time=" + time +
                ", level='" + level + '\'' +
                '}';
    }
}
