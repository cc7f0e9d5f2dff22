/*
 * Base for the chain steps. Each run must end in finish, which asks the manager to start the next
 * task. A null manager makes finish a no-op, and exceptions from runNextTask are discarded.
 */
package com.sankuai.meituan.video.persona.task;

import com.sankuai.meituan.video.persona.PersonaManager;

public abstract class PersonaTask {

    public final PersonaManager manager;

    public PersonaTask(PersonaManager manager) {
        this.manager = manager;
    }

    public final void finish() {
        if (manager != null) {
            try {
                manager.runNextTask();
            } catch (Exception ignored) {
            }
        }
    }

    public abstract void run();
}
