/*
 * Reports whether mock locations are allowed for this app. It uses the app-ops check on API 23 and
 * later and a settings value on earlier versions.
 */
package com.alvotia.internal

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

internal class MockLocationDetector(
    private val context: Context,
    private val settings: DeviceInfoSource,
) {

    fun isMockLocationEnabled(): Boolean {
        val mockLocationsEnabled = if (SdkVersion.isAtLeast(23)) {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_MOCK_LOCATION,
                Process.myUid(),
                context.packageName,
            ) == AppOpsManager.MODE_ALLOWED
        } else {
            // Any value other than "0" counts as enabled.
            settings.get("mock_location") != "0"
        }

        return mockLocationsEnabled
    }
}
