package com.meituan.android.aurora;

/**
 * A start task run off the main thread.
 */
public abstract class AuroraAsyncTask extends AuroraTask {
    public AuroraAsyncTask(String name) {
        super(name);
    }

    @Override
    public final boolean runOnUiThread() {
        return false;
    }
}
