/*
 * Adds nothing to AuroraAsyncTask beyond a constructor that passes the task name on.
 */
package com.sankuai.sailor.ability.base;

import com.meituan.android.aurora.AuroraAsyncTask;

/**
 * 子线程启动任务，任务本身写在 execute 中。
 */
public abstract class SailorAuroraAsyncTask extends AuroraAsyncTask {
    public SailorAuroraAsyncTask(String name) {
        super(name);
    }
}
