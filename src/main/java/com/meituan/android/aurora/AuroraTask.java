package com.meituan.android.aurora;

import android.app.Application;

import java.util.Collections;
import java.util.List;

/**
 * A start task of the app: it runs once, after the tasks it names in beforeTaskNames.
 */
public abstract class AuroraTask {
    private final String name;

    public AuroraTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The names of the tasks that must be done before this one. */
    public List<String> beforeTaskNames() {
        return Collections.emptyList();
    }

    /** Whether the start of its stage waits until this task is done. */
    public boolean isAnchors() {
        return false;
    }

    /** Whether the task runs on the main thread. */
    public abstract boolean runOnUiThread();

    public abstract void execute(Application application);
}
