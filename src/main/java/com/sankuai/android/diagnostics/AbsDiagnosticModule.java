package com.sankuai.android.diagnostics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A check made of weighted sub-checks (addItem). diagnose starts them; each ends through
 * DiagnosticRecorder.finishItem with a score (0 failed ... 80 and up passed), and the module's
 * score is the weighted mean of its sub-checks' scores, an unfinished one counting 0.
 */
public abstract class AbsDiagnosticModule extends BaseDiagnosticItem {
    private final String title;
    private final LinkedHashMap<String, SubItem> items = new LinkedHashMap<>();
    private String detailLabel;

    protected AbsDiagnosticModule(String name, String title) {
        super(name);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    public synchronized void addItem(String key, String label, double weight) {
        items.put(key, new SubItem(label, weight));
    }

    public abstract void diagnose(Context context, DiagnosticRecorder recorder) throws InterruptedException;

    synchronized String labelOf(String key) {
        SubItem item = items.get(key);
        return item == null ? key : item.label;
    }

    synchronized void reset() {
        for (SubItem item : items.values()) {
            item.finished = false;
            item.score = 0;
        }
    }

    synchronized void finish(String key, short score) {
        SubItem item = items.get(key);
        if (item != null && !item.finished) {
            item.finished = true;
            item.score = score;
            notifyAll();
        }
    }

    private boolean allFinished() {
        for (SubItem item : items.values()) {
            if (!item.finished) {
                return false;
            }
        }
        return true;
    }

    /**
     * Waits until every sub-check has ended or timeoutMillis have passed, and gives the score.
     */
    synchronized short awaitScore(long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!allFinished()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
        }
        double total = 0;
        double weights = 0;
        for (Map.Entry<String, SubItem> entry : items.entrySet()) {
            SubItem item = entry.getValue();
            weights += item.weight;
            if (item.finished) {
                total += item.score * item.weight;
            }
        }
        return weights <= 0 ? 0 : (short) Math.round(total / weights);
    }

    private static final class SubItem {
        final String label;
        final double weight;
        boolean finished;
        short score;

        SubItem(String label, double weight) {
            this.label = label;
            this.weight = weight;
        }
    }
}
