package com.alvotia.internal

import android.content.Context
import android.provider.Settings

/**
 * Reads the device's settings by key: `get` the secure table (mock_location), `readString` the
 * global one (always_finish_activities). A key that is not set gives null.
 */
internal class DeviceInfoSource(private val context: Context) {
    fun get(key: String): String? = Settings.Secure.getString(context.contentResolver, key)

    fun readString(key: String): String? = Settings.Global.getString(context.contentResolver, key)
}
