/*
 * Stores string values in Android SharedPreferences, one preferences file per namespace, using an
 * application context that must first be set through initialize. Reads fall back to the given
 * default, and writes return false, when initialize has not run or an exception is thrown; both
 * cases are logged. Multi-process writes use commit and report its result. Other writes use apply
 * and report true once queued.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit

import android.content.Context
import android.content.SharedPreferences

internal object CallAdapterStorage {
    /**
     * Volatile, so a context set by initialize on one thread is visible to reads and writes made
     * on other threads.
     */
    @Volatile
    private var applicationContext: Context? = null

    fun initialize(context: Context) {
        // Keeps the application-level context rather than the caller's context.
        applicationContext = context.applicationContext
    }

    fun getString(namespace: String, key: String, defaultValue: String, multiProcess: Boolean = false): String {
        return try {
            // Both a missing preferences object (before initialize) and a null stored value
            // resolve to defaultValue.
            preferences(namespace, multiProcess)
                ?.getString(key, defaultValue)
                ?: defaultValue
        } catch (t: Throwable) {
            CallAdapterLogger.error("read storage failed, namespace=$namespace, key=$key", t)
            defaultValue
        }
    }

    fun putString(namespace: String, key: String, value: String, multiProcess: Boolean = false): Boolean {
        return edit(namespace, key, multiProcess) { editor ->
            editor.putString(key, value)
        }
    }

    fun remove(namespace: String, key: String, multiProcess: Boolean = false) {
        // The Boolean from edit is dropped, so callers cannot tell whether the removal was
        // written.
        edit(namespace, key, multiProcess) { editor ->
            editor.remove(key)
        }
    }

    /**
     * Whatever editor block returns is what gets committed or applied, so block must return the
     * editor it received or one chained from it.
     */
    private inline fun edit(
        namespace: String,
        key: String,
        multiProcess: Boolean,
        block: (SharedPreferences.Editor) -> SharedPreferences.Editor
    ) = try {
        val sharedPreferences = preferences(namespace, multiProcess)
        if (sharedPreferences == null) {
            CallAdapterLogger.warn("skip storage write before initialize, namespace=$namespace, key=$key, pid=${android.os.Process.myPid()}")
            false
        } else {
            val editor = block(sharedPreferences.edit())
            // commit writes synchronously and returns whether it succeeded. apply returns nothing,
            // so the true below only means the change was queued.
            if (multiProcess) {
                editor.commit().also { committed ->
                    if (!committed) {
                        CallAdapterLogger.warn("commit storage failed, namespace=$namespace, key=$key")
                    }
                }
            } else {
                editor.apply()
                true
            }
        }
    } catch (t: Throwable) {
        CallAdapterLogger.error("write storage failed, namespace=$namespace, key=$key", t)
        false
    }

    private fun preferences(namespace: String, multiProcess: Boolean): SharedPreferences? {
        val mode = if (multiProcess) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
        return applicationContext?.getSharedPreferences(namespace, mode)
    }
}
