package com.alvotia.internal

import android.content.Context
import android.provider.Settings

/**
 * Reads a secure setting by key (android_id); a key that is not set throws.
 */
class PrefsSource(private val context: Context) {
    fun getString(key: String): String = Settings.Secure.getString(context.contentResolver, key)
}
