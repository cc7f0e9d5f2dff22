package com.sankuai.kmp.net

import com.sankuai.kmp.bridge.AdapterHolder

/**
 * Holds the injected [KNetClient]; [client] throws until the platform has injected one.
 */
object KNetwork : AdapterHolder<KNetClient>() {
    fun client(): KNetClient = getAdapter()
}
