/*
 * Runs the request on the IO dispatcher through an API created by RequestManager, then returns the
 * response's data field cast to the caller's type.
 */
package com.sankuai.kmp.net

import com.sankuai.kmp.net.android.KNetworkApi
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KNetworkManagerAdapter {

    suspend fun <T : Any?> request(): T = realRequest()

    suspend fun <T : Any?> realRequest(): T = withContext(Dispatchers.IO) {
        val api: KNetworkApi = RequestManager.createApi(KNetworkApi::class.java)
        // body!! throws when the call yields no body.
        val resp: KApiResponse<Int> = api.getCache<KApiResponse<Int>>("").body!!
        @Suppress("UNCHECKED_CAST")
        val data: T = resp.data as T
        data
    }
}
