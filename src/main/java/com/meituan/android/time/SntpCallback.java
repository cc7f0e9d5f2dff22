/*
 * Callback for an HTTP time request. When a body arrives it stores the server-derived offset and
 * base in the shared SntpClock and resets the failure count. On failure it records the failure
 * count and time. Every path clears SntpClock.syncing so that another sync can begin.
 */
package com.meituan.android.time;

import android.os.SystemClock;

import com.meituan.android.time.retrofit.SntpNetWorkResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;

public final class SntpCallback implements Callback<SntpNetWorkResult> {
    public final SntpClock clock;
    public final long requestTimeMs;

    public SntpCallback(SntpClock sntpClock, long j) {
        this.clock = sntpClock;
        this.requestTimeMs = j;
    }

    @Override // com.sankuai.meituan.retrofit2.Callback
    public final void onResponse(Call<SntpNetWorkResult> call, Response<SntpNetWorkResult> response) {
        SntpNetWorkResult body = response.getBody();
        // A missing body only clears syncing: no sync result is set and failureCount is not
        // incremented.
        if (body == null) {
            SntpClock.syncing.set(false);
            return;
        }
        long j = body.currentMs;
        // For example, currentMs 1,000,500 with requestTimeMs 1,000,000 gives an offset of 500.
        long j2 = j - this.requestTimeMs;
        SntpClock sntpClock = this.clock;
        // Adding a later elapsedRealtime() reading to this base gives the server's time at that
        // later moment.
        sntpClock.serverTimeBase = j - SystemClock.elapsedRealtime();
        sntpClock.timeOffset = j2;
        sntpClock.saveTimeOffset(j2);
        this.clock.setSyncResult(true);
        SntpClock.failureCount.set(0);
        SntpClock.syncing.set(false);
    }

    @Override // com.sankuai.meituan.retrofit2.Callback
    public final void onFailure(Call<SntpNetWorkResult> call, Throwable th) {
        th.getMessage();
        this.clock.setSyncResult(false);
        SntpClock.failureCount.incrementAndGet();
        SntpClock.lastFailureTime = System.currentTimeMillis();
        SntpClock.syncing.set(false);
    }
}
