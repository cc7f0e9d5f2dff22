package com.tencent.qcloud.tuikit.callkit.manager

import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayName
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapterRuntime
import com.tencent.qcloud.tuikit.callkit.bean.TxUserDataBean
import com.tencent.qcloud.tuikit.callkit.interfaces.UserNameDisplayListener
import com.tencent.qcloud.tuikit.callkit.state.UserState
import kotlin.jvm.Volatile

/**
 * Resolves a participant's display name by trying, in order, names set for the current call, a
 * legacy caller name, the listener, the nickname and the user id.
 */
object UserNameDisplayManager {
    private var userNameDisplayListener: UserNameDisplayListener? = null

    /**
     * getUserDisplayName reads this once into a local, so a concurrent clear cannot change it
     * between the null check and its use.
     */
    @Volatile
    private var currentCallDisplayName: CallDisplayName? = null

    /**
     * Returns null without parsing when the user data JSON is empty.
     */
    private fun getUserDataFromUser(user: UserState.User): TxUserDataBean? {
        val userDataJson: String = user.userData.d()
        return if (userDataJson.isNotEmpty()) TxUserDataBean.fromJsonString(userDataJson) else null
    }

    /**
     * Once cleared, every lookup goes through the legacy, listener and nickname sources.
     */
    fun clearCurrentCallDisplayName() {
        currentCallDisplayName = null
    }

    fun getUserDisplayName(user: UserState.User): String {
        val currentCallDisplayName = this.currentCallDisplayName
        var fallbackToLegacyOrListener = currentCallDisplayName == null
        // Names set for the current call take precedence over all other sources.
        if (currentCallDisplayName != null) {
            val selfUser = CallManager.getInstance().userState.selfUser.d()
            // The name is picked from the local user's role: a caller sees calleeDisplayName and a
            // callee sees callerDisplayName. If the local user has neither role, the viewed user's
            // own role decides.
            val explicitName = when (selfUser.callRole) {
                TUICallDefine.Role.Caller -> {
                    currentCallDisplayName.calleeDisplayName
                }
                TUICallDefine.Role.Called -> {
                    currentCallDisplayName.callerDisplayName
                }
                else -> {
                    when (user.callRole) {
                        TUICallDefine.Role.Caller -> currentCallDisplayName.callerDisplayName
                        else -> currentCallDisplayName.calleeDisplayName
                    }
                }
            }
            if (explicitName.isNotBlank()) {
                return explicitName
            }
            // A blank explicit name reopens the legacy and listener sources when the local user is
            // Called. When it is Caller, they stay closed and the lookup goes straight to nickname
            // or id. With neither role, only a user in the Caller role reopens them.
            fallbackToLegacyOrListener = when (selfUser.callRole) {
                TUICallDefine.Role.Caller -> false
                TUICallDefine.Role.Called -> true
                else -> user.callRole == TUICallDefine.Role.Caller
            }
        }
        val txBean: TxUserDataBean? = getUserDataFromUser(user)
        // Falls back to the UNKNOWN value when no user data was parsed.
        val userType = txBean?.remoteUserType ?: TxUserDataBean.UserType.UNKNOWN.value
        val isCaller = user.callRole == TUICallDefine.Role.Caller
        // The legacy name is looked up only for users in the Caller role, and a blank result
        // counts as absent.
        val legacyCallerDisplayName =
            if (fallbackToLegacyOrListener && isCaller)
                IMCallAdapterRuntime.getLegacyCallerDisplayName(txBean)
            else
                null
        val legacyDisplayName = legacyCallerDisplayName?.takeIf { it.isNotBlank() }
        val name = legacyDisplayName ?: if (fallbackToLegacyOrListener) {
            userNameDisplayListener?.getUserDisplayName(txBean, isCaller, userType)
        } else {
            null
        }
        if (!name.isNullOrBlank()) {
            return name
        }
        // As a last resort, a non-blank nickname is used, then the id, then "--" when the id is
        // blank.
        return user.nickname.d()?.takeIf { it.isNotBlank() } ?: user.id.ifBlank { "--" }
    }

    /**
     * Passing null has the same effect as clearCurrentCallDisplayName.
     */
    fun setCurrentCallDisplayName(displayName: CallDisplayName?) {
        currentCallDisplayName = displayName
    }

    fun setUserNameDisplayListener(listener: UserNameDisplayListener?) {
        userNameDisplayListener = listener
    }
}
