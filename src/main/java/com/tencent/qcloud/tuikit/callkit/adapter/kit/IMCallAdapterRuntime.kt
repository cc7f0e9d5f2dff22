/*
 * Holds the call adapter's process-wide state in one singleton: the configuration passed to
 * initialize, the current account and room fields, and the per-call business type, user data and
 * display data built from an incoming user-data JSON. Call initialize first, because storage and
 * most getters depend on adapterConfig. Until then the getters return fallback values and
 * prepareIncomingCall returns early. Retry counts and failure timestamps are stored as Gson JSON
 * under keys of the form "selfTid_remoteTid". An incoming-call report is deduplicated by the last
 * stored call UUID, and a report captured before the main-process monitor is ready is saved as one
 * pending entry and replayed later.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallClientProfile
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallClientRole
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayName
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUi
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallMonitorDelegate
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.IMCallAdapterConfig
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallPayload
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallUserType
import com.tencent.qcloud.tuikit.callkit.bean.TxUserDataBean
import com.tencent.qcloud.tuikit.callkit.manager.CallDisplayPageUiManager
import com.tencent.qcloud.tuikit.callkit.manager.UserNameDisplayManager
import java.io.File

object IMCallAdapterRuntime {

    /**
     * Used as a storage namespace, not a key: each retry-count record is stored under
     * generateCacheKey(selfUid, remoteTid) inside it, and cleanExpiredFailureRecords deletes from
     * it.
     */
    const val SP_KEY_CHANNEL_COUNT = "key_channel_count"

    /**
     * Serves as both namespace and key, so every failure timestamp lives in one JSON map that is
     * read, changed and rewritten as a whole.
     */
    private const val SP_KEY_FAILURE_TIMESTAMP = "key_failure_timestamp"
    /**
     * These entries are always read and written with multiProcess = true, so the pending report
     * and the last reported UUID are shared across the app's processes.
     */
    private const val PUSH_STORAGE_NAME = "im_push_wake_up"
    /**
     * Holds a single pending report, so each save replaces the earlier one.
     */
    private const val PUSH_PENDING_CALL_RECEIVED_KEY = "pending_call_received"
    private const val PUSH_CALL_UUID_KEY = "push_call_uuid"

    /**
     * Set only by notifyMainProcessMonitorReady when running in the main process, and cleared by
     * release. consumePendingCallReceived does nothing while it is false.
     */
    @Volatile
    private var mainProcessMonitorReady: Boolean = false

    /**
     * Null until initialize runs. release does not clear it, so the config-backed getters keep
     * returning configured values after release.
     */
    @Volatile
    var adapterConfig: IMCallAdapterConfig? = null
        private set

    @Volatile
    var businessType: CallBusinessType? = null

    @Volatile
    var userId: String = ""
    @Volatile
    var userAvatar: String = ""
    @Volatile
    var userName = ""
    @Volatile
    var intRoomId = 0
    @Volatile
    var strRoomId = ""
    @Volatile
    var currentUserType: LegacyCallUserType = LegacyCallUserType.UNKNOWN
    @Volatile
    var userData: TxUserDataBean? = null
    /**
     * Starts at 60. initialize overwrites it with the configured default, and release puts it back
     * to 60.
     */
    @Volatile
    var callTimeOut = 60
    @Volatile
    var currentLocale: String = ""

    /**
     * The config is stored before storage is initialized and the role is mapped, so later getters
     * and storage calls see it. The user type comes from the configured client role, not from an
     * incoming call.
     */
    fun initialize(config: IMCallAdapterConfig) {
        adapterConfig = config
        CallAdapterStorage.initialize(config.applicationContext)
        callTimeOut = config.defaultTimeoutSeconds
        currentUserType = config.clientProfile.clientRole.toLegacyUserType()
    }

    /**
     * Leaves adapterConfig and currentLocale untouched. Only account fields, the timeout and the
     * monitor-ready flag are reset.
     */
    fun release() {
        clearAccountState()
        callTimeOut = 60
        mainProcessMonitorReady = false
    }

    /**
     * Resets per-account fields only. callTimeOut, currentLocale and adapterConfig keep their
     * values.
     */
    fun clearAccountState() {
        userId = ""
        userAvatar = ""
        userName = ""
        businessType = null
        currentUserType = LegacyCallUserType.UNKNOWN
        userData = null
        intRoomId = 0
        strRoomId = ""
    }

    /**
     * With no config, these getters return -1, "", 0, "", 60, null, null and an empty list, in
     * that order.
     */
    fun getPushBusinessId(): Int = adapterConfig?.pushBusinessId ?: -1

    fun getPushToken(): String = adapterConfig?.pushToken ?: ""

    fun getSdkAppId(): Int = adapterConfig?.sdkAppId ?: 0

    fun getSdkSecretKey(): String = adapterConfig?.sdkSecretKey ?: ""

    fun getDefaultTimeoutSeconds(): Int = adapterConfig?.defaultTimeoutSeconds ?: 60

    fun getClientProfile(): CallClientProfile? = adapterConfig?.clientProfile

    fun getMonitorDelegate(): CallMonitorDelegate? =
        adapterConfig?.monitorDelegate

    fun getDowngradeReasonWhitelist(): List<Int> = adapterConfig?.downgradeReasonWhitelist ?: emptyList()

    /**
     * False both when not configured and when the configured flag is false.
     */
    fun isAppForeground(): Boolean = adapterConfig?.isAppForeground == true

    /**
     * Returns without touching any state when not configured. If a business type is parsed but not
     * in supportedBusinessTypes, the profile's legacy default is used. For example, an unsupported
     * type logs a warning and falls back, while a missing bizType falls back silently.
     */
    fun prepareIncomingCall(userDataJson: String?) {
        val clientProfile = getClientProfile() ?: return
        val incomingUserData = TxUserDataBean.fromJsonString(userDataJson)
        val incomingBusinessType = CallBusinessType.fromValue(incomingUserData?.bizType)
        val finalBusinessType =
            if (incomingBusinessType != null && incomingBusinessType in clientProfile.supportedBusinessTypes) {
                incomingBusinessType
            } else {
                clientProfile.legacyDefaultBusinessType
            }
        // Warns only when a type was parsed but rejected, so a missing or unparseable bizType
        // produces no log.
        if (incomingBusinessType != null && incomingBusinessType !in clientProfile.supportedBusinessTypes) {
            CallAdapterLogger.warn(
                "incoming businessType=${incomingBusinessType.value} is unsupported, fallback=${finalBusinessType.value}"
            )
        }

        businessType = finalBusinessType
        // userData is replaced even when the JSON does not parse, in which case it becomes null.
        userData = incomingUserData

        // If either display name is present, the call is treated as the new protocol. Otherwise
        // any names left from a previous call are cleared.
        val callDisplayName = incomingUserData?.toCallDisplayName()
        if (callDisplayName != null) {
            UserNameDisplayManager.setCurrentCallDisplayName(callDisplayName)
        } else {
            UserNameDisplayManager.clearCurrentCallDisplayName()
        }

        // Null, from a missing provider or a failing one, is logged as "default", meaning the
        // default call page UI.
        val incomingCallDisplayPageUi = getIncomingCallDisplayPageUi(finalBusinessType)
        CallDisplayPageUiManager.setCurrentDisplayPageUi(incomingCallDisplayPageUi)
        CallAdapterLogger.info(
            "incoming call prepared, protocol=${if (callDisplayName == null) "legacy" else "new"}" +
                ", businessType=${finalBusinessType.value}, pageUi=${if (incomingCallDisplayPageUi == null) "default" else "business"}" +
                ", callUuid=${incomingUserData?.callUuid.orEmpty()}"
        )
    }

    /**
     * Returns null without a config or without a provider. The business type is chosen in this
     * order: the incoming bizType if supported, then the current businessType, then the legacy
     * default. prepareIncomingCall skips the middle step.
     */
    fun getLegacyCallerDisplayName(incomingUserData: TxUserDataBean?): String? {
        val config = adapterConfig ?: return null
        val clientProfile = config.clientProfile
        val provider = config.legacyCallerDisplayNameProvider ?: return null
        val resolvedBusinessType = CallBusinessType.fromValue(incomingUserData?.bizType)
            ?.takeIf { it in clientProfile.supportedBusinessTypes }
            ?: businessType
            ?: clientProfile.legacyDefaultBusinessType
        // Provider failures of any Throwable are logged and turned into null, so callers only need
        // to handle a missing name.
        return try {
            provider.getCallerDisplayName(
                incomingUserData?.toLegacyPayload(resolvedBusinessType),
                resolvedBusinessType
            )
        } catch (throwable: Throwable) {
            CallAdapterLogger.warn(
                "get legacy caller display name failed, businessType=${resolvedBusinessType.value}",
                throwable
            )
            null
        }
    }

    fun getString(namespace: String, key: String, defaultValue: String, multiProcess: Boolean = false): String {
        return CallAdapterStorage.getString(namespace, key, defaultValue, multiProcess)
    }

    fun putString(namespace: String, key: String, value: String, multiProcess: Boolean = false): Boolean {
        return CallAdapterStorage.putString(namespace, key, value, multiProcess)
    }

    fun remove(namespace: String, key: String, multiProcess: Boolean = false) {
        CallAdapterStorage.remove(namespace, key, multiProcess)
    }

    /**
     * For example, selfTid "u1" and remoteTid "u2" give "u1_u2". The same key is used for retry
     * counts and failure timestamps, which lets cleanup match them.
     */
    fun generateCacheKey(selfTid: String, remoteTid: String) = "${selfTid}_${remoteTid}"

    /**
     * A missing record reads as "{}", giving a CallRetryCountData built by Gson from defaults. A
     * null or unparseable result falls back to a fresh CallRetryCountData().
     */
    fun getRetryCountData(currentUid: String, remoteTid: String): CallRetryCountData {
        val jsonString = getString(SP_KEY_CHANNEL_COUNT, generateCacheKey(currentUid, remoteTid), "{}")
        return try {
            Gson().fromJson(jsonString, CallRetryCountData::class.java) ?: CallRetryCountData()
        } catch (e: Exception) {
            CallAdapterLogger.error("parse retry data failed: ${e.message}", e)
            CallRetryCountData()
        }
    }

    /**
     * On malformed JSON, an empty map is returned, so the next save or cleanup replaces the stored
     * map with only new entries.
     */
    private fun getFailureTimestamps(): MutableMap<String, Long> {
        val jsonString = getString(SP_KEY_FAILURE_TIMESTAMP, SP_KEY_FAILURE_TIMESTAMP, "{}")
        return try {
            val type = object : TypeToken<MutableMap<String, Long>>() {}.type
            Gson().fromJson(jsonString, type) ?: mutableMapOf()
        } catch (e: Exception) {
            CallAdapterLogger.error("parse failure timestamps failed: ${e.message}", e)
            mutableMapOf()
        }
    }

    /**
     * Reads the whole map, sets or replaces this pair's timestamp with the current time, and
     * writes the map back.
     */
    fun saveFailureTimestamp(currentUid: String, remoteTid: String) {
        val cacheKey = generateCacheKey(currentUid, remoteTid)
        val failureTimestamps = getFailureTimestamps()
        val currentTime = System.currentTimeMillis()
        failureTimestamps[cacheKey] = currentTime
        putString(SP_KEY_FAILURE_TIMESTAMP, SP_KEY_FAILURE_TIMESTAMP, Gson().toJson(failureTimestamps))
        CallAdapterLogger.info("save call failure timestamp, key=$cacheKey, timestamp=$currentTime")
    }

    /**
     * Every error is caught and logged, so cleanup never throws to the caller. The map is
     * rewritten even when nothing has expired.
     */
    fun cleanExpiredFailureRecords() {
        try {
            val expireHours = adapterConfig?.retryCacheExpiredHours ?: 24
            // The hours are converted to milliseconds. For example, 24 × 60 × 60 gives 86,400 as
            // an Int, and × 1000L gives 86,400,000 ms.
            val expireTime = expireHours * 60 * 60 * 1000L
            val currentTime = System.currentTimeMillis()
            val failureTimestamps = getFailureTimestamps()
            // With the 24-hour default, a timestamp 25 hours old exceeds 86,400,000 ms and is
            // selected. One exactly 24 hours old is kept, because the test is strictly greater.
            val expiredKeys = failureTimestamps.filter { (_, timestamp) ->
                currentTime - timestamp > expireTime
            }.keys
            expiredKeys.forEach { key ->
                failureTimestamps.remove(key)
                // Each expired failure also drops the retry count stored under the same key.
                remove(SP_KEY_CHANNEL_COUNT, key)
            }
            putString(SP_KEY_FAILURE_TIMESTAMP, SP_KEY_FAILURE_TIMESTAMP, Gson().toJson(failureTimestamps))
            CallAdapterLogger.info(
                "clean expired retry records, count=${expiredKeys.size}, now=$currentTime"
            )
        } catch (e: Exception) {
            CallAdapterLogger.error("clean retry records failed: ${e.message}", e)
        }
    }

    /**
     * Returns true when the call is handled, either reported now or already reported. Returns
     * false when the UUID is empty or the report fails, which callers use to keep the pending
     * entry.
     */
    fun handleCallReceived(
        callerId: String?,
        calleeId: String?,
        callUuid: String?,
        callAppState: Int
    ): Boolean {
        if (callUuid.isNullOrEmpty()) {
            return false
        }
        // Only the most recently reported UUID is kept, so a repeat is detected only when it
        // matches that last one.
        if (callUuid == getString(PUSH_STORAGE_NAME, PUSH_CALL_UUID_KEY, "", true)) {
            CallAdapterLogger.info("skip duplicated onCallReceived, callUuid=$callUuid")
            return true
        }
        val reported = CallAdapterMonitor.reportAudioCallReceived(callerId, calleeId, callUuid, callAppState)
        return if (reported) {
            // The UUID is recorded only after a successful report, so a failed report can be
            // retried.
            markCallReceived(callUuid)
            true
        } else {
            CallAdapterLogger.warn(
                "上报失败，等待下一次上报，report AudioCallReceived failed, callUuid=$callUuid, keep pending"
            )
            false
        }
    }

    fun markCallReceived(callUuid: String?) {
        if (!callUuid.isNullOrEmpty()) {
            putString(PUSH_STORAGE_NAME, PUSH_CALL_UUID_KEY, callUuid, true)
        }
    }

    /**
     * Outside the main process, the flag stays false and nothing is replayed. In the main process,
     * the flag is set before consuming so the consume check passes.
     */
    fun notifyMainProcessMonitorReady() {
        if (!isMainProcess()) {
            CallAdapterLogger.warn("skip notify main process monitor ready with not main process")
            return
        }
        mainProcessMonitorReady = true
        consumePendingCallReceived()
    }

    /**
     * Synchronized on the object, so within a process a save cannot interleave with
     * consumePendingCallReceived.
     */
    @Synchronized
    fun savePendingCallReceived(
        callerId: String?,
        calleeId: String?,
        callUuid: String?,
        callAppState: Int
    ) {
        if (callUuid.isNullOrEmpty()) {
            CallAdapterLogger.warn("skip pending AudioCallReceived with empty callUuid")
            return
        }
        val pendingCallReceived = PendingCallReceived(callerId, calleeId, callUuid, callAppState)
        val result = putString(
            PUSH_STORAGE_NAME,
            PUSH_PENDING_CALL_RECEIVED_KEY,
            Gson().toJson(pendingCallReceived),
            true
        )
        if (result) {
            CallAdapterLogger.info("save pending AudioCallReceived, callUuid=$callUuid")
        } else {
            CallAdapterLogger.error("error save pending AudioCallReceived !, callUuid=$callUuid")
        }
    }

    /**
     * Does nothing until the main-process monitor is ready. A corrupt entry, or one without a
     * UUID, is removed so it is not retried forever. A failed report keeps the entry for a later
     * attempt.
     */
    @Synchronized
    fun consumePendingCallReceived() {
        if (!mainProcessMonitorReady) {
            CallAdapterLogger.warn("skip pending AudioCallReceived with main process monitor not ready")
            return
        }
        val pendingJson = getString(
            PUSH_STORAGE_NAME,
            PUSH_PENDING_CALL_RECEIVED_KEY,
            "",
            true
        )
        if (pendingJson.isEmpty()) {
            CallAdapterLogger.warn("skip pending AudioCallReceived with empty json")
            return
        }
        val pendingCallReceived = try {
            Gson().fromJson(pendingJson, PendingCallReceived::class.java)
        } catch (e: Exception) {
            CallAdapterLogger.error("parse pending AudioCallReceived failed", e)
            null
        }
        if (pendingCallReceived == null || pendingCallReceived.callUuid.isNullOrEmpty()) {
            remove(PUSH_STORAGE_NAME, PUSH_PENDING_CALL_RECEIVED_KEY, true)
            return
        }
        val callUuid = pendingCallReceived.callUuid
        // A duplicate UUID also returns true, so an entry for an already reported call is removed
        // as well.
        if (handleCallReceived(
                pendingCallReceived.callerId,
                pendingCallReceived.calleeId,
                callUuid,
                pendingCallReceived.callAppState
            )
        ) {
            remove(PUSH_STORAGE_NAME, PUSH_PENDING_CALL_RECEIVED_KEY, true)
            CallAdapterLogger.info("consume pending AudioCallReceived, callUuid=$callUuid")
        }
    }

    /**
     * Returns false when not configured or when lookup throws. On API 28 and higher, the platform
     * process name is used. Otherwise the name comes from the running process whose pid matches,
     * then from /proc. The result is compared with the application's main process name.
     */
    private fun isMainProcess(): Boolean {
        return try {
            val appContext = adapterConfig?.applicationContext ?: return false
            val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                val manager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val appProcessInfo = manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }
                appProcessInfo?.processName ?: readProcessNameFromProc()
            }
            processName == appContext.applicationInfo.processName
        } catch (exception: Exception) {
            CallAdapterLogger.error("check main process failed: ${exception.message}", exception)
            false
        }
    }

    /**
     * cmdline is NUL-separated, so the text before the first NUL is the process name. An empty
     * result or a read error gives null.
     */
    private fun readProcessNameFromProc(): String? {
        return try {
            File("/proc/${Process.myPid()}/cmdline")
                .readText()
                .trim()
                .substringBefore('\u0000')
                .takeIf { it.isNotEmpty() }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Returns null when there is no config or no provider, or when the provider throws. Callers
     * treat null as the default page UI.
     */
    private fun getIncomingCallDisplayPageUi(
        businessType: CallBusinessType
    ): CallDisplayPageUi? {
        return try {
            adapterConfig?.incomingCallDisplayPageUiProvider?.getDisplayPageUi(businessType)
        } catch (throwable: Throwable) {
            CallAdapterLogger.warn(
                "get incoming call display page UI failed, businessType=${businessType.value}, use default call page UI",
                throwable
            )
            null
        }
    }

    /**
     * Returns null only when both names are absent. If just one is present, the other becomes an
     * empty string.
     */
    private fun TxUserDataBean.toCallDisplayName(): CallDisplayName? {
        if (callerDisplayName == null && calleeDisplayName == null) {
            return null
        }
        return CallDisplayName(
            callerDisplayName = callerDisplayName.orEmpty(),
            calleeDisplayName = calleeDisplayName.orEmpty()
        )
    }

    /**
     * Maps the order's seq to shopSequence and attaches the business type resolved by the caller,
     * rather than the raw bizType.
     */
    private fun TxUserDataBean.toLegacyPayload(callBusinessType: CallBusinessType): LegacyCallPayload {
        return LegacyCallPayload(
            currentLocale = currentLocale,
            userId = userId,
            orderInfo = orderInfo?.let {
                CallOrderInfo(
                    orderId = it.orderId,
                    userName = it.userName,
                    shopName = it.shopName,
                    shopSequence = it.seq,
                )
            },
            callUuid = callUuid,
            userType = userType,
            remoteUserType = remoteUserType,
            businessType = callBusinessType,
        )
    }

    /**
     * The when is exhaustive over CallClientRole, so adding a role will not compile until it has a
     * mapping here.
     */
    private fun CallClientRole.toLegacyUserType(): LegacyCallUserType {
        return when (this) {
            CallClientRole.CUSTOMER -> LegacyCallUserType.CUSTOMER
            CallClientRole.COURIER -> LegacyCallUserType.COURIER
            CallClientRole.BUSINESS -> LegacyCallUserType.BUSINESS
        }
    }
}
