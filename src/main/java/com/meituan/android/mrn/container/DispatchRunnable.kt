/*
 * For type 0 it reports true to a SceneCompatDelegate callback; for any other type it invokes
 * target as a no-argument function.
 */
package com.meituan.android.mrn.container

class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as SceneCompatDelegate).callback?.onCallback(true)
            }
            else -> {
                (target as Function0<*>).invoke()
            }
        }
    }
}
