package com.alvotia.internal

import android.content.Context

/**
 * A one-off startup task of [TaskRunner2]: required tasks run before the SDK schedules its work,
 * the others later; each runs only while its version is above the stored one.
 */
interface InitializerContract {
    val isRequired: Boolean

    val version: Int

    fun execute(context: Context)
}
