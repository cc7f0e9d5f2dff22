/*
 * Runs on the controller's handler and reads running and intervalMs from the RepeatController on
 * every run, so stop() takes effect at the next tick.
 */
package com.sankuai.waimai.alita.core.event.autorunner;

/**
 * 循环定时器的单次执行：执行任务后，若仍在运行则按间隔再次投递。
 */
public final class RepeatTick implements Runnable {

    public final RepeatController controller;
    public final AutoRunTask task;

    public RepeatTick(RepeatController controller, AutoRunTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void run() {
        // An exception from the task is caught before the repost, so a task that throws ends the
        // repetition.
        try {
            task.run();
            if (controller.running) {
                controller.handler.postDelayed(controller.tick, controller.intervalMs);
            }
        } catch (Exception ignore) {
        }
    }
}
