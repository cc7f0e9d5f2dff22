/*
 * On API 35 and later, fills an IndexPair from the first historical start record, with its reason
 * as the primary index and its startType as the secondary, and logs the launch mode.
 */
package com.sankuai.sailor.homepage.statistics

import android.app.ActivityManager
import android.app.ApplicationStartInfo
import android.content.Context
import androidx.annotation.RequiresApi

class Api35StartInfoProvider : StartInfoProvider() {
    @RequiresApi(35)
    override fun collect(context: Context): IndexPair {
        val mapRun = IndexPair()
        // With no ActivityManager, the empty pair is returned.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return mapRun
        // Any failure is swallowed, the block's result is discarded, and mapRun is returned with
        // whatever was set before the failure.
        runCatching {
            val reasonInfos = ProcessStartReasonUtil.getHistoricalStartReasons(activityManager)
            val startReasonInfos = reasonInfos?.firstOrNull() as? ApplicationStartInfo
            if (startReasonInfos != null) {
                mapRun.setPrimaryIndex(startReasonInfos.reason)
                mapRun.setSecondaryIndex(startReasonInfos.startType)
                ApplicationStartInfoUtil.logLaunchMode(startReasonInfos as ApplicationStartInfo?)
            }
            mapRun
        }
        return mapRun
    }
}
