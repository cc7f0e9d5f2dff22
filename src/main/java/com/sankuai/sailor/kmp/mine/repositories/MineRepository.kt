package com.sankuai.sailor.kmp.mine.repositories

import com.meituan.android.recce.offline.RepositoryObserver
import com.rallavik.android.i18n.MLocale
import com.sankuai.kmp.net.KApiRequest
import com.sankuai.kmp.net.KApiResponse
import com.sankuai.kmp.net.KNetwork
import com.sankuai.kmp.net.response.responseParserOf
import com.sankuai.sailor.baseadapter.commons.account.LoginManager
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType
import com.sankuai.sailor.kmp.mine.data.MinePageModule
import com.sankuai.sailor.kmp.mine.utils.MineRouter
import com.sankuai.sailor.kmp.order.list.data.repositories.NetworkErrorInfo
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * The mine page's data: the signed-in user and app language, the page's modules and the customer
 * service's unread count from the API, and the sign-in, profile and language steps.
 */
class MineRepository {
    private val observers = mutableListOf<RepositoryObserver>()

    fun register(observer: RepositoryObserver) {
        observers.add(observer)
    }

    fun unregister(observer: RepositoryObserver) {
        observers.remove(observer)
    }

    fun login() {
        LoginManager.getInstance().login(LoginSourceType.LOGIN_MODULE, null)
    }

    fun openProfile() {
        MineRouter.open(SETTINGS_URL)
    }

    fun changeLocale(languageTag: String, callback: () -> Unit) {
        MLocale.setLocale(MLocale.fromLanguageTag(languageTag))
        callback()
    }

    fun observeUser(): Flow<MineUser> = flowOf(MineUser(LoginManager.getToken() ?: ""))

    fun observeLocaleInfo(): Flow<Map<String, String>> {
        val locale = MLocale.getCurrentLocale()
        return flowOf(mapOf("locale" to locale.toString(), "displayName" to locale.locale.getDisplayName(locale.locale)))
    }

    fun getMineInfo(): Flow<MinePageModule> = flow {
        emit(post<MinePageModule>(MINE_INFO_PATH, emptyMap()))
    }

    fun getUnreadCount(params: Map<String, Any?>): Flow<UnreadCountResponse> = flow {
        emit(post<UnreadCountResponse>(UNREAD_COUNT_PATH, params))
    }

    suspend fun reportChannelShow(channelId: String) {
        post<Unit?>(CHANNEL_SHOW_PATH, mapOf("channelId" to channelId), false)
    }

    suspend fun reportLaunchTaskShow(channelId: String, userTaskId: String) {
        post<Unit?>(LAUNCH_TASK_SHOW_PATH, mapOf("channelId" to channelId, "userTaskId" to userTaskId), false)
    }

    /** Answers with a nonzero code or, where [needData], no data fail with a MineNetworkException. */
    private suspend inline fun <reified T> post(path: String, params: Map<String, Any?>, needData: Boolean = true): T {
        val request = KApiRequest("post", path)
        request.params(params)
        val response = KNetwork.client().execute(request, responseParserOf<KApiResponse<T>>(typeOf<KApiResponse<T>>()))
        if (response.code != 0 || (needData && response.data == null)) {
            throw MineNetworkException(NetworkErrorInfo(response.code, response.message, mapOf("url" to path, "method" to "post")))
        }
        return response.data as T
    }

    private companion object {
        const val SETTINGS_URL = "sailorc://app.example/daltavo?mach_bundle_name=mach_pro_sailor_mine_settings"
        const val MINE_INFO_PATH = "v1/user/mypage"
        const val UNREAD_COUNT_PATH = "v1/customer/service/unread"
        const val CHANNEL_SHOW_PATH = "v1/gundam/channel/show"
        const val LAUNCH_TASK_SHOW_PATH = "v1/gundam/launchtask/show"
    }
}
