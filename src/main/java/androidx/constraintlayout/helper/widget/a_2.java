package androidx.constraintlayout.helper.widget;

import com.sankuai.sailor.kdoe.task.KdoeDelayTask;

/**
 * A step that a delay task posts to its executor, under the name the minified build gave it. Kind
 * 2 runs the task's delayed action and then finishes the task, so it leaves the running tasks.
 */
public final class a_2 implements Runnable {
    public final KdoeDelayTask task;
    public final int kind;

    public a_2(KdoeDelayTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                task.delayAction();
                task.finish();
                break;
            default:
                break;
        }
    }
}
