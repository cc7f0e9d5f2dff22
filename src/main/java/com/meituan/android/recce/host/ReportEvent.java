/*
 * Immutable value for one reported metric: a key, a label string, and a duration that only timing
 * metrics fill in.
 */
package com.meituan.android.recce.host;

public final class ReportEvent {

    public final String key;

    /**
     * 标签值
     */
    public final String labels;

    /**
     * 时长类指标需要设置该字段
     */
    public final double duration;

    public ReportEvent(String key, String labels, double duration) {
        this.key = key;
        this.labels = labels;
        this.duration = duration;
    }

    public ReportEvent(final String key, final String labels) {
        // Without a duration, -1 is stored, so a negative value means no timing was supplied.
        this(key, labels, -1);
    }

    @Override
    public String toString() {
        return "ReportEvent{" +
                "key='" + key + '\'' +
                ", labels='" + labels + '\'' +
                ", duration=" + duration +
                '}';
    }
}
