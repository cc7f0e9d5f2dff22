/*
 * Grabs the battery-changed intent at construction and parses it into a status only on first
 * access.
 */
package com.alvotia.internal

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BatteryStatusProvider(context: Context) {
    private val receiver = BatteryReceiver()
    private val batteryIntent: Intent? = ReceiverRegistrar.registerReceiver(
        context,
        IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    )

    val batteryStatus: LocationStatus? by lazy {
        // Stays null when registration returned no intent.
        batteryIntent?.let { receiver.read(it) }
    }
}
