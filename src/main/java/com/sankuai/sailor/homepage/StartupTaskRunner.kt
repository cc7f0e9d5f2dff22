/*
 * Runs startup tasks one at a time. Each task is created by reflection from its class through a
 * no-arg constructor, then handed the activity as an ActivityCallback. On the main thread the work
 * is queued as an idle handler, which the looper calls again on each idle pass while it returns
 * true. Off the main thread, only the first task runs, directly.
 */
package com.sankuai.sailor.homepage

import android.os.Looper
import androidx.fragment.app.FragmentActivity

object StartupTaskRunner {

    private val tasks = arrayListOf<Class<*>>( WithdrawTask::class.java)

    /**
     * Runs the queued startup tasks one by one while the main thread is idle.
     */
    fun scheduleTasks(activity: FragmentActivity?) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            Looper.myQueue().addIdleHandler { runNextTask(activity) }
        } else {
            runNextTask(activity)
        }
    }

    private fun runNextTask(activity: FragmentActivity?): Boolean {
        if (activity == null) return true

        if (tasks.isEmpty()) {
            return false
        }
        synchronized(this) {
            try {
                val taskClass = tasks.first()
                val start = System.currentTimeMillis()
                val activityCallback: ActivityCallback =
                    taskClass.getDeclaredConstructor().newInstance() as ActivityCallback
                activityCallback.onActivityReady(activity)
                val end = System.currentTimeMillis()
                val dropClass = tasks.removeAt(0)
            } catch (t: Throwable) {
                t.toString()
            }
        }
        // True keeps the idle handler for the next task; false removes it once the list is empty.
        return tasks.isNotEmpty()
    }


}
