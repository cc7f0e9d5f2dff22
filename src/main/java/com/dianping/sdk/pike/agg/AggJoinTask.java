/*
 * Sends a group join packet (action 1) for the client's identity and the requested group when run.
 * The result callback either marks the client Left and forwards the failure, or completes the
 * join. Completing the join means registering the client under a key made from identity id and
 * group id, marking it Joined and starting its heartbeat. Only after all that is the caller told
 * of success.
 */
package com.dianping.sdk.pike.agg;

import androidx.camera.camera2.internal.o0;

import com.dianping.nvtunnelkit.core.ScheduledTaskManager;
import com.dianping.nvtunnelkit.utils.ImLoadingDefaultStrategy;
import com.dianping.sdk.pike.packet.PikeGroupPacket;
import com.dianping.sdk.pike.service.PikeConnectionService;
import com.meituan.msi.pike.MsiPikeCallback;

public final class AggJoinTask implements Runnable {
    public final PikeAggClient client;
    public final String groupId;
    public final MsiPikeCallback callback;

    public AggJoinTask(PikeAggClient pikeAggClient, String str, MsiPikeCallback msiPikeCallback) {
        this.client = pikeAggClient;
        this.groupId = str;
        this.callback = msiPikeCallback;
    }

    @Override
    public final void run() {
        PikeGroupPacket pikeGroupPacket = new PikeGroupPacket();
        pikeGroupPacket.identityId = this.client.identity.getId();
        pikeGroupPacket.groupId = this.groupId;
        pikeGroupPacket.action = 1;
        MsiPikeCallback pikeResultCallback = new MsiPikeCallback() {
            @Override
            public final void onFailed(int i, String str) {
                // A rejected join leaves the client in the Left state before the caller is
                // notified.
                AggJoinTask.this.client.joinState.set(PikeAggClient.JoinState.Left);
                AggJoinTask.this.callback.onFailed(i, str);
            }

            @Override
            public final void onSuccess(String str) {
                PikeAggClient pikeAggClient = AggJoinTask.this.client;
                String str2 = o0.a(pikeAggClient.identity.getId(), "_", AggJoinTask.this.groupId);
                AggClientRegistry aggClientRegistry = AggClientRegistry.getInstance();
                aggClientRegistry.getClass();
                // An empty key skips the shared registry, though the connection service registry
                // below is still called with it.
                if (!ImLoadingDefaultStrategy.isEmpty(str2)) {
                    // Locking the map makes the check, release and replace one step, so two joins
                    // for the same key cannot both keep a client.
                    synchronized (aggClientRegistry.clients) {
                        if (aggClientRegistry.clients.containsKey(str2)) {
                            ((PikeAggClient) aggClientRegistry.clients.get(str2)).release();
                        }
                        aggClientRegistry.clients.put(str2, pikeAggClient);
                    }
                }
                PikeConnectionService pikeConnectionService = pikeAggClient.connectionService;
                if (pikeConnectionService != null) {
                    pikeConnectionService.getRegistry().register(str2, pikeAggClient);
                }
                // groupId and joinTime are set before the heartbeat starts, because
                // AggHeartbeatCallback acts only when these match its own values; the new joinTime
                // also makes results from earlier sessions do nothing.
                AggJoinTask.this.client.joinState.set(PikeAggClient.JoinState.Joined);
                PikeAggClient pikeAggClient2 = AggJoinTask.this.client;
                pikeAggClient2.groupId = AggJoinTask.this.groupId;
                pikeAggClient2.joinTime = System.currentTimeMillis();
                pikeAggClient2.getClass();
                ScheduledTaskManager.getInstance().executeDelayed(pikeAggClient2.heartbeatTask, 0L);
                // The caller hears of success only after registration and heartbeat scheduling are
                // done.
                AggJoinTask.this.callback.onSuccess(str);
            }
        };
        this.client.connectionService.sendPacket(pikeGroupPacket, pikeResultCallback);
    }
}
