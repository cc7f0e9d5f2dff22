/*
 * Runnable that reports one QoS event named "MTVodPlayer-PlayerCount", carrying the player count
 * and business id as strings.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;

import com.sankuai.meituan.mtliveqos.QosReporter;

import java.util.HashMap;

public final class PlayerCountReportTask implements Runnable {
    public final int playerCount;
    public final String businessId;
    public final Context context;

    public PlayerCountReportTask(Context context, int i, String str) {
        this.playerCount = i;
        this.businessId = str;
        this.context = context;
    }

    @Override
    public final void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("MTVodPlayer-PlayerCount", String.valueOf(this.playerCount));
        // String.valueOf turns a null business id into the text "null" rather than failing.
        hashMap.put("BUSINESS_ID", String.valueOf(this.businessId));
        QosReporter.report(this.context, "MTVodPlayer-PlayerCount", hashMap);
    }
}
