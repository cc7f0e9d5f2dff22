/*
 * Sends a leave packet (action 0) for the client's current groupId when run. Failure puts the
 * client back to Joined. Success marks it Left, clears groupId and pendingCallback, and cancels
 * the heartbeat. The caller's callback may be null and is skipped then.
 */
package com.dianping.sdk.pike.agg;

import com.dianping.nvtunnelkit.core.ScheduledTaskManager;
import com.meituan.msi.pike.MsiPikeCallback;
import com.dianping.sdk.pike.packet.PikeGroupPacket;

public final class AggLeaveTask implements Runnable {
    public final PikeAggClient client;
    public final MsiPikeCallback callback;

    public AggLeaveTask(PikeAggClient pikeAggClient, MsiPikeCallback pikeResultCallback) {
        this.client = pikeAggClient;
        this.callback = pikeResultCallback;
    }

    @Override
    public final void run() {
        PikeGroupPacket pikeGroupPacket = new PikeGroupPacket();
        pikeGroupPacket.identityId = this.client.identity.getId();
        pikeGroupPacket.groupId = this.client.groupId;
        pikeGroupPacket.action = 0;
        MsiPikeCallback pikeResultCallback = new MsiPikeCallback() {
            @Override
            public final void onFailed(int i, String str) {
                // A failed leave restores Joined, since the server still counts the client as a
                // member.
                AggLeaveTask.this.client.joinState.set(PikeAggClient.JoinState.Joined);
                if (AggLeaveTask.this.callback != null) {
                    AggLeaveTask.this.callback.onFailed(i, str);
                }
            }

            @Override
            public final void onSuccess(String str) {
                AggLeaveTask.this.client.joinState.set(PikeAggClient.JoinState.Left);
                // Clearing groupId makes any heartbeat result still in flight fail the non-empty
                // check in AggHeartbeatCallback and do nothing.
                AggLeaveTask.this.client.groupId = "";
                AggLeaveTask.this.client.pendingCallback = null;
                PikeAggClient pikeAggClient = AggLeaveTask.this.client;
                pikeAggClient.getClass();
                ScheduledTaskManager.getInstance().cancel(pikeAggClient.heartbeatTask);
                if (AggLeaveTask.this.callback != null) {
                    AggLeaveTask.this.callback.onSuccess(str);
                }
            }
        };
        // groupId is read at run time, so a join completing before this runs changes which group
        // is left.
        this.client.connectionService.sendPacket(pikeGroupPacket, pikeResultCallback);
    }
}
