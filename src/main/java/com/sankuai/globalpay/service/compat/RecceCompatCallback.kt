package com.sankuai.globalpay.service.compat

import android.app.Application
import com.sankuai.globalpay.service.container.neo.recce.RecceWebCompatImpl
import com.sankuai.sailor.infra.base.network.interceptor.AlvotiaInterceptor
import rx.functions.Action1

/**
 * Shared callback: [target] is a [GPRecceController] for the Recce callbacks
 * and an [Application] for [call].
 */
class RecceCompatCallback(private val target: Any?) : com.meituan.android.recce.c, Action1<Any?> {

    override fun a(version: String?, bundleName: String?) {
        RecceWebCompatImpl.sRecceBundleVersion[bundleName.orEmpty()] = version.orEmpty()
    }

    override fun b() {
        GPRecceController.notifySafeAreaChanged(target as GPRecceController)
    }

    override fun call(t: Any?) {
        AlvotiaInterceptor.initIfEnabled(target as Application)
    }
}
