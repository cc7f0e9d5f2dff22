/*
 * Relays Recce container events. Bundle name and version reports are stored in RecceBundleInfo.
 * Completion sends a safe-area update through the controller. The Action1 call initialises
 * AlvotiaInterceptor.
 */
package com.sankuai.globalpay.service.compat

import android.app.Application
import com.meituan.android.recce.RecceCallback
import com.sankuai.globalpay.service.container.neo.recce.RecceBundleInfo
import com.sankuai.sailor.infra.base.network.interceptor.AlvotiaInterceptor
import rx.functions.Action1

/**
 * Shared callback: [target] is a [GPRecceController] for the Recce callbacks
 * and an [Application] for [call].
 */
class RecceCompatCallback(private val target: Any?) : RecceCallback, Action1<Any?> {

    override fun onEvent(bundleName: String?, version: String?) {
        // A null bundle name or version is stored as an empty string.
        RecceBundleInfo.putBundleInfo(bundleName.orEmpty(), version.orEmpty())
    }

    override fun onComplete() {
        // Requires the target to be a GPRecceController. Any other target, such as an Application,
        // makes the cast throw ClassCastException.
        GPRecceController.notifySafeAreaChanged(target as GPRecceController)
    }

    override fun call(t: Any?) {
        // Requires the target to be an Application, the opposite of onComplete's requirement.
        AlvotiaInterceptor.initIfEnabled(target as Application)
    }
}
