package com.alvotia.internal

import android.content.Context

/**
 * Holds the context a collector reads its files directory from.
 */
class AppContextHolder(val context: Context)
