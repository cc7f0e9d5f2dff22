/*
 * Builds analytics events for the call flow and hands them to the monitor delegate that
 * IMCallAdapterRuntime returns. The events cover login, placing, receiving, connecting and ending
 * a call, and touch-event actions. Each public reporter names an event and passes its own tags to
 * report. report adds shared tags taken from the request and from runtime state (business type,
 * user role, source, call id and user ids), plus a timestamp. The Boolean that some reporters
 * return is true only when a delegate exists and its report call did not throw.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit

import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRequest
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallUserType

object CallAdapterMonitor {
    /**
     * These are the values for the callAppState argument of reportAudioCallReceived, and each is
     * sent as its decimal string, so OFFLINE goes out as "-1".
     */
    const val CALL_APP_STATE_FOREGROUND = 1
    const val CALL_APP_STATE_BACKGROUND = 0
    const val CALL_APP_STATE_OFFLINE = -1

    private const val AUDIO_LOGIN_START = "AudioLoginStart"
    private const val AUDIO_LOGIN_END = "AudioLoginEnd"
    private const val AUDIO_CALL_RECEIVED = "AudioCallReceived"
    private const val AUDIO_CALL_START = "AudioCallStart"
    private const val AUDIO_CALL_SENT = "AudioCallSent"
    private const val AUDIO_CALL_SUCCESS = "AudioCallSuccess"
    private const val AUDIO_CALL_CONNECTED = "AudioCallConnected"
    private const val AUDIO_CALL_END = "AudioCallEnd"
    private const val AUDIO_CALL_TOUCH_EVENT_START = "AudioCallTouchEventStart"
    private const val AUDIO_CALL_TOUCH_EVENT_SUCCESS = "AudioCallTouchEventSuccess"
    private const val AUDIO_CALL_TOUCH_EVENT_FAIL = "AudioCallTouchEventFail"
    private const val AUDIO_CALL_NOT_CONNECTED = "AudioCallNotConnected"
    private const val AUDIO_CALL_FAIL = "AudioCallFail"

    fun reportAudioCallConnected(request: CallRequest?, isCaller: Boolean) {
        report(
            eventName = AUDIO_CALL_CONNECTED,
            request = request,
            eventTags = mapOf("isCaller" to asMonitorValue(isCaller))
        )
    }

    fun reportAudioCallEnd(
        request: CallRequest?,
        isCaller: Boolean,
        duration: Long,
        reason: Int
    ) {
        report(
            eventName = AUDIO_CALL_END,
            request = request,
            eventTags = mapOf(
                "isCaller" to asMonitorValue(isCaller),
                "duration" to duration.toString(),
                "reason" to reason.toString()
            )
        )
    }

    fun reportAudioCallFail(
        request: CallRequest?,
        reason: String,
        code: Int?
    ) {
        report(
            eventName = AUDIO_CALL_FAIL,
            request = request,
            eventTags = mutableMapOf<String, String>().apply {
                put("reason", reason)
                // When code is null the code tag is left out entirely instead of being sent empty.
                code?.let { put("code", it.toString()) }
            }
        )
    }

    fun reportAudioCallNotConnected(
        request: CallRequest?,
        reason: Int,
        isCaller: Boolean
    ) {
        report(
            eventName = AUDIO_CALL_NOT_CONNECTED,
            request = request,
            eventTags = mapOf(
                "isCaller" to asMonitorValue(isCaller),
                "reason" to reason.toString()
            )
        )
    }

    /**
     * No request is passed, so the business type comes only from the runtime and no source tag is
     * ever added. Null ids are sent as empty strings.
     */
    fun reportAudioCallReceived(
        callerId: String?,
        calleeId: String?,
        callUuid: String?,
        callAppState: Int
    ): Boolean {
        return report(
            eventName = AUDIO_CALL_RECEIVED,
            eventTags = mapOf(
                "callerId" to callerId.orEmpty(),
                "calleeId" to calleeId.orEmpty(),
                "callUuid" to callUuid.orEmpty(),
                "callAppState" to callAppState.toString()
            )
        )
    }

    fun reportAudioCallSent(request: CallRequest): Boolean {
        return report(AUDIO_CALL_SENT, request = request)
    }

    fun reportAudioCallStart(request: CallRequest): Boolean {
        return report(AUDIO_CALL_START, request = request)
    }

    fun reportAudioCallSuccess(request: CallRequest): Boolean {
        return report(AUDIO_CALL_SUCCESS, request = request)
    }

    fun reportAudioCallTouchEventFail(action: String, errCode: Int, errMsg: String?) {
        report(
            eventName = AUDIO_CALL_TOUCH_EVENT_FAIL,
            eventTags = mapOf(
                "eventType" to action,
                "errCode" to errCode.toString(),
                "errMsg" to errMsg.orEmpty()
            )
        )
    }

    fun reportAudioCallTouchEventStart(action: String) {
        report(
            eventName = AUDIO_CALL_TOUCH_EVENT_START,
            eventTags = mapOf("eventType" to action)
        )
    }

    fun reportAudioCallTouchEventSuccess(action: String) {
        report(
            eventName = AUDIO_CALL_TOUCH_EVENT_SUCCESS,
            eventTags = mapOf("eventType" to action)
        )
    }

    /**
     * The same result value is sent under both the result and audioResult keys.
     */
    fun reportAudioLoginEnd(callerId: String, totalTime: Long, result: String) {
        report(
            eventName = AUDIO_LOGIN_END,
            eventTags = mapOf(
                "callerId" to callerId,
                "totalTime" to totalTime.toString(),
                "result" to result,
                "audioResult" to result
            )
        )
    }

    fun reportAudioLoginStart(callerId: String) {
        report(
            eventName = AUDIO_LOGIN_START,
            eventTags = mapOf("callerId" to callerId)
        )
    }

    /**
     * businessType and bizType overwrite any caller tag with the same name, and callTimestamp is
     * always set last. type, source, callUuid, callerId and calleeId are added only if absent, so
     * a reporter's own value wins. For example, reportAudioLoginStart keeps its own callerId even
     * when the runtime userId differs.
     */
    private fun report(
        eventName: String,
        request: CallRequest? = null,
        eventTags: Map<String, String> = emptyMap()
    ): Boolean {
        // Copying into a LinkedHashMap keeps the caller's map unchanged and preserves insertion
        // order.
        val mergedTags = LinkedHashMap<String, String>(eventTags)
        // A business type on the request takes priority over the runtime one; if both are null,
        // neither business-type tag is set.
        val businessType = request?.businessType ?: IMCallAdapterRuntime.businessType
        businessType?.value?.let {
            mergedTags["businessType"] = it
            mergedTags["bizType"] = it
        }
        // Only CUSTOMER and COURIER produce a type tag.
        IMCallAdapterRuntime.currentUserType.toMonitorType()?.let {
            mergedTags.putIfAbsent("type", it)
        }
        request?.let {
            // A null or blank source is reported as "unknown".
            mergedTags.putIfAbsent("source", it.source?.takeIf { source -> source.isNotBlank() } ?: "unknown")
            mergedTags.putIfAbsent("callUuid", it.callUuid)
        }
        // The runtime userId is reported as callerId and the userId inside the runtime userData as
        // calleeId, each only when it is non-blank.
        IMCallAdapterRuntime.userId
            ?.takeIf { it.isNotBlank() }
            ?.let { callerId -> mergedTags.putIfAbsent("callerId", callerId) }
        IMCallAdapterRuntime.userData
            ?.userId
            ?.takeIf { it.isNotBlank() }
            ?.let { calleeId -> mergedTags.putIfAbsent("calleeId", calleeId) }
        mergedTags["callTimestamp"] = System.currentTimeMillis().toString()

        // With no delegate the tags are still built, but nothing is sent and false is returned.
        val monitorDelegate = IMCallAdapterRuntime.getMonitorDelegate() ?: return false
        // A throwing delegate is logged through CallAdapterLogger and turned into false instead of
        // reaching the reporter.
        return runCatching {
            monitorDelegate.report(eventName, mergedTags)
        }.onFailure { throwable ->
            CallAdapterLogger.error("monitor delegate failed, eventName=$eventName", throwable)
        }.isSuccess
    }

    private fun LegacyCallUserType.toMonitorType(): String? {
        return when (this) {
            LegacyCallUserType.CUSTOMER -> "user"
            LegacyCallUserType.COURIER -> "rider"
            LegacyCallUserType.UNKNOWN,
            LegacyCallUserType.BUSINESS -> null
        }
    }

    /**
     * Booleans are sent as "1" or "0".
     */
    private fun asMonitorValue(isCaller: Boolean): String = if (isCaller) "1" else "0"
}
