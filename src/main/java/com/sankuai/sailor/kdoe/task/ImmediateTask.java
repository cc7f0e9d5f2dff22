/*
 * Base for tasks with no event gating: the final run hands straight to execute on the calling
 * thread, so subclasses implement execute and cannot change run.
 */
package com.sankuai.sailor.kdoe.task;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;

public abstract class ImmediateTask extends BaseKDoeTask {
    public ImmediateTask(KDoeTaskState data) {
        super(data);
    }

    @Override
    public final void run(FragmentActivity activity) {
        execute(activity);
    }

    public abstract void execute(FragmentActivity activity);

}
