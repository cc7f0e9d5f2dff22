/*
 * Builds a download failure from an IOException, passes it to CallbackDispatcher along with an
 * upload callback, and waits on a latch for onFailure. The callback records the result and its
 * thread name in atomic references because it runs on a dispatcher thread, not the test thread.
 * The assertions check that the cause arrives unchanged as a client exception, that no server
 * error is set, and that the thread name has the dispatcher prefix.
 */
package com.sankuai.statictunnel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.internal.y;
import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.net.error.UploadResult;
import com.sankuai.statictunnel.Tunnel.TunnelConfig;
import com.sankuai.statictunnel.download.DownloadResult;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class CallbackDispatcherTest {

    @Test
    public void aFailedUploadReachesTheUploadsCallbackOnADispatcherThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<UploadResult> failure = new AtomicReference<>();
        // Values written on the dispatcher thread become visible to the test thread once the latch
        // releases it.
        final AtomicReference<String> thread = new AtomicReference<>();
        TypedPair<Object, UploadResult> callback = new TypedPair<Object, UploadResult>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(UploadResult error) {
                failure.set(error);
                thread.set(Thread.currentThread().getName());
                done.countDown();
            }
        };
        IOException cause = new IOException("Canceled");
        DownloadResult.ResultBuilder builder = new DownloadResult.ResultBuilder();
        builder.setError(cause);
        // The code comes from the exception itself; for this "Canceled" IOException it is -5001,
        // as the last assertion checks.
        builder.setCode(ConstantCode.getErrorCode(cause));

        CallbackDispatcher.getInstance(new TunnelConfig()).dispatchFailure(new y(null, callback), builder.build());

        // Waits at most five seconds; false means onFailure never ran.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // assertSame requires the original exception object itself, not a wrapper around it.
        assertSame(cause, failure.get().clientException.throwable);
        assertNull(failure.get().serverError);
        assertTrue(thread.get().startsWith("st_dispatcher_"));
        assertEquals(-5001, ConstantCode.getErrorCode(cause));
    }
}
