/*
 * Gathers the titles of the current ringtone, alarm and notification sounds plus the ringer mode
 * into a SessionInfo. The result goes to the callback keyed by LazyStrings.ringtoneKey, which also
 * names the collector. Each of the four values is read in its own try, so a failure leaves only
 * that field null.
 */
package com.alvotia.internal

import android.media.RingtoneManager

class RingtoneInfoCollector(
    private val source: AudioManagerHolder,
    private val ringtoneSource: RingtoneSource
) : Collector<SessionInfo> {

    private val lazyName by lazy(RingtoneKeySupplier)

    override val name: String get() = lazyName

    override fun collect(
        requestContext: RequestContext2,
        callback: ResultCallback
    ) {
        val result = runCatching {
            // volume holds AudioManager.ringerMode, which is one of RINGER_MODE_SILENT (0),
            // RINGER_MODE_VIBRATE (1) or RINGER_MODE_NORMAL (2), not a volume level.
            val payload = SessionInfo(
                ringtone = @Suppress("TooGenericExceptionCaught") try {
                    // getActualDefaultRingtoneUri gives null when no sound is set for the type,
                    // and getDefaultUri then supplies the settings URI for that same type.
                    val uri =
                        RingtoneManager.getActualDefaultRingtoneUri(ringtoneSource.context, RingtoneManager.TYPE_RINGTONE)
                            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    // getRingtone can return null for a URI it cannot open, which makes the title
                    // null.
                    RingtoneManager.getRingtone(ringtoneSource.context, uri)?.getTitle(ringtoneSource.context)
                } catch (_: Throwable) { null },
                alarm = @Suppress("TooGenericExceptionCaught") try {
                    // The same fallback from the actual default to the settings URI is applied
                    // here for TYPE_ALARM.
                    val uri =
                        RingtoneManager.getActualDefaultRingtoneUri(ringtoneSource.context, RingtoneManager.TYPE_ALARM)
                            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                    RingtoneManager.getRingtone(ringtoneSource.context, uri)?.getTitle(ringtoneSource.context)
                } catch (_: Throwable) { null },
                notificationSound = @Suppress("TooGenericExceptionCaught") try {
                    // The same fallback is applied here for TYPE_NOTIFICATION.
                    val uri =
                        RingtoneManager.getActualDefaultRingtoneUri(ringtoneSource.context, RingtoneManager.TYPE_NOTIFICATION)
                            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    RingtoneManager.getRingtone(ringtoneSource.context, uri)?.getTitle(ringtoneSource.context)
                } catch (_: Throwable) { null },
                volume = @Suppress("TooGenericExceptionCaught") try { source.audioManager.ringerMode } catch (_: Throwable) { null }
            )
            NamedRingtoneResult(key = LazyStrings.ringtoneKey.value, data = payload)
        }
        callback.invoke(result)
    }

    private object RingtoneKeySupplier : () -> String {
        override fun invoke(): String = LazyStrings.ringtoneKey.value
    }
}
