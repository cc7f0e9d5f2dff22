package com.meituan.android.aurora;

/**
 * A start task run on the main thread.
 */
public abstract class AuroraUITask extends AuroraTask {
    public AuroraUITask(String name) {
        super(name);
    }

    @Override
    public final boolean runOnUiThread() {
        return true;
    }
}
