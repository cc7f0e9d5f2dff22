/*
 * Immutable value that holds an event key, a labels string and a numeric duration, with a readable
 * toString for logging.
 */
package com.meituan.android.recce.logger;

public final class ReportEvent {

    public final String key;
    public final String labels;
    public final double duration;

    /**
     * The argument spelled duratuion is stored as duration; no argument is checked or copied.
     */
    public ReportEvent(String key, String labels, double duratuion) {
        this.key = key;
        this.labels = labels;
        this.duration = duratuion;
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
