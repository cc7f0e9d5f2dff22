/*
 * Handles the result of one heartbeat for a join session identified by groupId and joinTime. Both
 * outcomes act only while the client still holds that same session. Each outcome reschedules the
 * client's heartbeatTask. A leave (groupId cleared) or a newer join (new joinTime) makes results
 * from older heartbeats do nothing.
 */
package com.dianping.sdk.pike.agg;

import com.dianping.nvtunnelkit.core.ScheduledTaskManager;
import com.dianping.nvtunnelkit.utils.ImLoadingDefaultStrategy;
import com.meituan.msi.pike.MsiPikeCallback;

public final class AggHeartbeatCallback implements MsiPikeCallback {
    public final PikeAggClient client;
    public final String groupId;
    public final long joinTime;

    /**
     * joinTime is captured here and compared later with the client's joinTime, which AggJoinTask
     * resets on each successful join.
     */
    public AggHeartbeatCallback(PikeAggClient pikeAggClient, String str, long joinTime) {
        this.client = pikeAggClient;
        this.groupId = str;
        this.joinTime = joinTime;
    }

    @Override
    public final void onFailed(int i, String str) {
        // Only react if the client is still in the same join session
        if (ImLoadingDefaultStrategy.isNotEmptyString(this.client.groupId)
                && this.client.groupId.equals(this.groupId)
                && this.client.joinTime == this.joinTime) {
            this.client.failCount++;
            // Code -64 retries the heartbeat at once; any other failure waits 1000 ms before
            // trying again.
            if (i == -64) {
                PikeAggClient pikeAggClient = this.client;
                pikeAggClient.getClass();
                ScheduledTaskManager.getInstance().executeDelayed(pikeAggClient.heartbeatTask, 0L);
            } else {
                PikeAggClient pikeAggClient2 = this.client;
                pikeAggClient2.getClass();
                ScheduledTaskManager.getInstance().executeDelayed(pikeAggClient2.heartbeatTask, 1000L);
            }
        }
    }

    @Override
    public final void onSuccess(String str) {
        if (ImLoadingDefaultStrategy.isNotEmptyString(this.client.groupId)
                && this.client.groupId.equals(this.groupId)
                && this.client.joinTime == this.joinTime) {
            // Success clears the failure count and sets heartbeatState to 1, then schedules the
            // next heartbeat after 50 ms.
            PikeAggClient pikeAggClient = this.client;
            pikeAggClient.failCount = 0;
            pikeAggClient.heartbeatState = 1;
            pikeAggClient.getClass();
            ScheduledTaskManager.getInstance().executeDelayed(pikeAggClient.heartbeatTask, 50L);
        }
    }
}
