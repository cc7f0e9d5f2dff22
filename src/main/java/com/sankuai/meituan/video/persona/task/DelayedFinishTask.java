/*
 * A chain step that does no work of its own. It posts finish to the main looper after 30000 ms,
 * which holds the next task back for 30 seconds.
 */
package com.sankuai.meituan.video.persona.task;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.video.persona.PersonaManager;

public final class DelayedFinishTask extends PersonaTask {
    public DelayedFinishTask(PersonaManager manager) {
        super(manager);
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 30000);
    }
}
