package com.sankuai.kmp.net

import com.sankuai.kmp.bridge.KmpBridge

/**
 * The platform's HTTP client as the shared code sees it; the app injects it into [KNetwork].
 */
interface KNetClient : KmpBridge {
    suspend fun <T> execute(request: KApiRequest, parser: KResponseParser<T>): T
}
