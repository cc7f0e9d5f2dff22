/*
 * Task that tears down a script instance: when run it calls the instance's onDestroyed hook in the
 * JS context, then deletes the global property holding it.
 */
package com.sankuai.waimai.alita.core.jsexecutor.task;

public final class DestroyTask extends JsTask {
    public DestroyTask(TaskContext taskContext) {
        super(taskContext);
    }

    @Override
    public final Runnable createRunnable() {
        return new Runnable() {
            @Override
            public final void run() {
                String instanceName = DestroyTask.this.getContext().getInstanceName();
                JsTask jsTask = DestroyTask.this;
                // The hook must run before the delete, because afterwards this.<instanceName> no
                // longer resolves; both calls do nothing if no runtime is set.
                jsTask.execScript("this." + instanceName + ".onDestroyed();");
                jsTask.execScript("delete this." + instanceName + ";");
            }
        };
    }
}
