package com.tencent.qcloud.tuikit.callkit.adapter.api

/** 账号生命周期事件上报 */
interface AccountLifecycleListener {
    /** userSig 过期 */
    fun onUserSigExpired()

    /** 账号被踢下线 */
    fun onKickedOffline()

    /** 离线推唤醒要求重新登录 */
    fun onWakeupLoginRequired()

    /** 账号主动退出 */
    fun onLogout()
}
