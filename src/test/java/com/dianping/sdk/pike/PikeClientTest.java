/*
 * Drives the push client through the shared service manager. A batch delivered for a biz id
 * reaches the receive sink of the client started with that id. Sending a message with an empty
 * alias fails at once with code -32.
 */
package com.dianping.sdk.pike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dianping.sdk.pike.message.AliasedMessage;
import com.dianping.sdk.pike.message.IncomingMessage;
import com.dianping.sdk.pike.service.PikeServiceManager;
import com.meituan.msi.pike.MsiPikeCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PikeClientTest {

    /**
     * The executor runs each task on the calling thread, so sinks and callbacks have fired before
     * the test asserts. Each test passes its own biz id because the service manager is a shared
     * singleton.
     */
    private static PikeClient startedClient(String bizId) {
        ClientConfig config = new ClientConfig.Builder().bizId(bizId).executor(Runnable::run).build();
        PikeClient client = PikeClient.create(RuntimeEnvironment.getApplication(), config);
        client.start();
        return client;
    }

    @Test
    public void receivedBatchReachesTheSinkOfItsBizId() {
        PikeClient client = startedClient("biz-receive");
        List<IncomingMessage> received = new ArrayList<>();
        client.setReceiveSink(received::addAll);
        IncomingMessage message = new IncomingMessage("hello".getBytes(), "rrpc-1");

        // Delivery goes through the connection service keyed by biz id, not through the client
        // object.
        PikeServiceManager.getInstance().getConnectionService()
                .onMessageReceived("biz-receive", Collections.singletonList(message), false);

        assertEquals(1, received.size());
        assertSame(message, received.get(0));
    }

    @Test
    public void sendingWithoutAliasFailsBeforeAnyTaskIsQueued() {
        PikeClient client = startedClient("biz-send");
        AtomicInteger code = new AtomicInteger();
        client.sendMessage(new AliasedMessage(""), new MsiPikeCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(int failure, String message) {
                code.set(failure);
            }
        });
        // No wait is needed, because the failure code is set by the time sendMessage returns.
        assertEquals(-32, code.get());
    }
}
