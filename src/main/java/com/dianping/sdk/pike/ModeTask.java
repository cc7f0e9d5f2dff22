/*
 * A Runnable whose behaviour is chosen by the mode set in its constructor. Mode 0 builds a
 * SendPacket from a client's biz ID and an outgoing message, then passes it to the connection
 * service with the message's callback. Mode 1 runs a Callable and completes a TaskCompletionSource
 * with its result or an exception.
 */
package com.dianping.sdk.pike;

import com.dianping.sdk.pike.packet.SendPacket;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;

public final class ModeTask implements Runnable {

    /**
     * 0 for the send constructor and 1 for the Callable one; run casts target and payload
     * according to this value.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    /**
     * PikeClient#sendOutgoing
     * @param client the Pike client
     * @param message the outgoing message to send
     */
    public ModeTask(PikeClient client, com.dianping.sdk.pike.message.OutgoingMessage message) {
        mode = 0;
        target = client;
        payload = message;
    }

    /**
     * @param callable computation
     * @param taskCompletionSource the object to send result
     */
    public ModeTask(Callable callable, TaskCompletionSource taskCompletionSource) {
        mode = 1;
        payload = callable;
        target = taskCompletionSource;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                com.dianping.sdk.pike.packet.SendPacket send = new SendPacket();
                PikeClient client = (PikeClient) target;
                send.bizId = client.config.getBizId();
                com.dianping.sdk.pike.message.OutgoingMessage outgoing = (com.dianping.sdk.pike.message.OutgoingMessage) payload;
                send.content = outgoing.getContent();
                send.extra = outgoing.getExtra();
                client.connectionService.sendMessage(outgoing.getCallback(), send);
                break;
            // Any mode other than 0 takes the Callable path.
            default:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                Object result;
                try {
                    result = ((Callable) payload).call();
                } catch (MlKitException e) {
                    taskCompletionSource.setException(e);
                    // Returning here skips setResult, so the completion source is completed only
                    // once.
                    return;
                } catch(Exception e) {
                    taskCompletionSource.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }
                taskCompletionSource.setResult(result);
                break;
        }
    }
}
