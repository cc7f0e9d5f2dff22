/*
 * Bridges a preliminary step to the actual group join: success continues with client.joinGroup for
 * the same group and caller callback.
 */
package com.dianping.sdk.pike.agg;

import com.dianping.sdk.pike.PikeBaseClient;
import com.meituan.msi.pike.MsiPikeCallback;

public final class AggJoinCallback implements MsiPikeCallback {
    public final PikeAggClient client;
    public final MsiPikeCallback callback;
    public final String groupId;

    public AggJoinCallback(PikeAggClient pikeAggClient, String str, MsiPikeCallback msiPikeCallback) {
        this.client = pikeAggClient;
        this.groupId = str;
        this.callback = msiPikeCallback;
    }

    @Override
    public final void onFailed(int i, String str) {
        PikeAggClient pikeAggClient = this.client;
        MsiPikeCallback msiPikeCallback = this.callback;
        pikeAggClient.getClass();
        // The original code and message are dropped; the caller always sees -75 with "agg join
        // fail".
        PikeBaseClient.notifyFailure(msiPikeCallback, -75, "agg join fail");
    }

    @Override
    public final void onSuccess(String str) {
        this.client.joinGroup(this.groupId, this.callback);
    }
}
