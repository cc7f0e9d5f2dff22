/*
 * Checks the two ways a host thread can run. Built with false as its second argument, the host
 * runs work on its own thread named Recce-Host-Thread and is quit at the end. Built with only a
 * name, it posts work to the main looper, reports the caller as inside the host thread, and quit
 * returns true.
 */
package com.meituan.android.recce.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostThreadTest {

    @Test
    public void aHostOfItsOwnRunsWorkOnItsThread() throws Exception {
        HostThread host = new HostThread("order", false);
        host.start();
        final String[] ranOn = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        host.execute(new Runnable() {
            @Override
            public void run() {
                ranOn[0] = Thread.currentThread().getName();
                done.countDown();
            }
        });

        // Waiting on the latch also makes the write to ranOn visible to this thread before it is
        // read.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("Recce-Host-Thread", ranOn[0]);
        host.quit();
    }

    @Test
    public void aHostOnTheUiThreadPostsToTheMainLooperAndNeverQuitsIt() {
        HostThread host = new HostThread("order");
        host.start();
        final List<String> ran = new ArrayList<>();
        host.execute(new Runnable() {
            @Override
            public void run() {
                ran.add("ran");
            }
        });
        // Posted work runs only when the test drains the main looper here; without this step ran
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ran.size());
        // The test thread is the main thread, so for this host it counts as inside the host
        // thread.
        assertTrue(host.isInHostThread());
        assertTrue(host.quit());
    }
}
