/*
 * Tracks back-press interception per SessionFragment and offers two task-level helpers.
 * setupOnBackPressedCallback registers a callback on the fragment's activity dispatcher and stores
 * weak references to the callback and the activity under the key from buildFragmentKey.
 * removeBackCallback uses the same key to drop both entries and disable the callback. The maps
 * hold only weak references, so an entry never keeps a callback or activity alive.
 * clearTaskAndGoHome restarts the app's launch activity in a cleared task, and
 * isSingleActivityStack asks the system whether the caller is alone in its task, falling back to
 * false.
 */
package com.sankuai.sailor.oversea.im.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity

import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.xm.imui.session.SessionFragment

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object ActivityUtil {

    val LOG_TAG = "SailorImSdk ActivityUtil"

    /**
     * Both maps share the key from buildFragmentKey and are filled and emptied together by the
     * methods below.
     */
    val callbackMap = ConcurrentHashMap<String, WeakReference<OnBackPressedCallback>>()
    val activityMap = ConcurrentHashMap<String, WeakReference<Activity>>()

    interface BackPressListener {
        fun onBackPressed()
    }

    /**
     * 构建 Fragment 的唯一 key
     */
    fun buildFragmentKey(fragment: SessionFragment): String {
        // Joins the class simple name and the identity hash, for example
        // "SessionFragment_123456789". Repeated calls for one instance give the same key, while
        // another instance of the same class normally gets its own entry.
        return "${fragment.javaClass.simpleName}_${System.identityHashCode(fragment)}"
    }

    /**
     * 移除指定 Fragment 的返回回调
     */
    @JvmStatic
    fun removeBackCallback(fragment: SessionFragment) {
        val key = buildFragmentKey(fragment)
        // Removing the entries first means a second call for the same fragment finds nothing and
        // does nothing. The callback is disabled rather than unregistered, so the dispatcher skips
        // it and back presses reach the next enabled callback or the default handling.
        val weakCallback = callbackMap.remove(key)
        val weakActivity = activityMap.remove(key)

        // 禁用自定义回调
        weakCallback?.get()?.let { callback ->
            callback.isEnabled = false
            TunnelLogger.logTagged(LOG_TAG, "Disabled back callback for fragment: ${fragment.javaClass.simpleName}")
        }

        // Clears only the removed weak reference. The activity itself is untouched.
        weakActivity?.clear()
    }

    /**
     * 返回首页
     */
    @JvmStatic
    fun clearTaskAndGoHome(activity: FragmentActivity) {
        try {
            TunnelLogger.logTagged("SailorImSdk", "Clearing recent task and starting home")

            // This inner try keeps a failure to build or start the launch intent from skipping
            // activity.finish() below.
            try {
                var intent: Intent? = null
                try {
                    // Returns null when the package has no launcher entry. In that case nothing is
                    // started and only the current activity is finished.
                    intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                } catch (e: Exception) {
                    TunnelLogger.logMessageWithThrowable("SailorImSdk", "Error getting main activity intent", e)
                }

                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
                intent?.apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or // 新建任务
                            Intent.FLAG_ACTIVITY_CLEAR_TASK // 清除目标任务中已有的所有 Activity
                }?.also {
                    activity.startActivity(it)
                }
            } catch (e: Exception) {
                TunnelLogger.logMessageWithThrowable("SailorImSdk", "Error starting main activity", e)
            }

            // finish the current activity
            activity.finish()
        } catch (e: Exception) {
            // Reached if the logging or the finish() above throws. finish() is then called again
            // here.
            TunnelLogger.logMessageWithThrowable("SailorImSdk", "Error clearing recent task", e)
            activity.finish()
        }
    }

    /**
     * 设置返回拦截回调
     */
    @JvmStatic
    fun setupOnBackPressedCallback(fragment: SessionFragment, listener: BackPressListener) {
        try {
            // Checked before the key is built, so no map entry is written for a detached fragment.
            // Any later failure is logged rather than thrown.
            if (fragment.activity == null) {
                TunnelLogger.logTagged(LOG_TAG, "Fragment activity is null, cannot setup back callback")
                return
            }

            val key = buildFragmentKey(fragment)
            // Disables any earlier callback registered for this same fragment, so repeated setup
            // leaves one enabled callback instead of stacking several.
            removeBackCallback(fragment)

            // It is registered with the fragment as lifecycle owner, so the dispatcher drops it
            // when the fragment is destroyed, whatever the maps still hold.
            val callback = ActivityBackPressedCallback(listener)

            // 绑定返回拦截
            fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment, callback)
            // 保存弱引用，避免内存泄漏
            callbackMap[key] = WeakReference(callback)
            activityMap[key] = WeakReference(fragment.activity)
        } catch (e: Exception) {
            TunnelLogger.logMessageWithThrowable(LOG_TAG, "Error setting up back callback", e)
        }
    }

    /**
     * 判断当前Activity是否是最后一个
     */
    @JvmStatic
    fun isSingleActivityStack(activity: FragmentActivity): Boolean {
        try {
            // isLastActivityInTask already catches its own exceptions, so every error path here
            // ends in false.
            if (isLastActivityInTask(activity)) {
                return true
            }
        } catch (e: Exception) {
            TunnelLogger.logMessageWithThrowable("SailorImSdk", "Error checking activity stack", e)
        }
        return false
    }

    /**
     * 判断当前Activity是否是最后一个的方法
     */
    fun isLastActivityInTask(activity: FragmentActivity): Boolean {
        try {
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (am != null) {
                // getRunningTasks is deprecated and, on newer Android versions, reports only the
                // caller's own tasks. With a limit of 1, only the most recent task is inspected.
                @Suppress("DEPRECATION")
                val tasks = am.getRunningTasks(1)
                if (tasks != null && tasks.isNotEmpty()) {
                    val packageName = activity.packageName
                    for (task in tasks) {
                        // The task counts only if its top activity belongs to this package,
                        // otherwise false is returned. For example, numActivities 1 gives true and
                        // 2 gives false.
                        if (task.topActivity != null && packageName == task.topActivity!!.packageName) {
                            // If the task only has 1 activity and it's this one, it's the only activity
                            val activityCount = task.numActivities
                            TunnelLogger.logTagged("SailorImSdk", "Activity count via RunningTasks: $activityCount")
                            return activityCount <= 1
                        }
                    }
                }
            }
        } catch (e: Exception) {
            TunnelLogger.logFormattedThrowable("SailorImSdk", "Failed to check activity stack via RunningTasks", e)
        }

        // If we can't determine it, assume it's not the only activity
        return false
    }
}
