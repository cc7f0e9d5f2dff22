/*
 * Stands in for androidx.camera.core.impl.utils.Threads (camera-core, an AAR no registry serves):
 * a() is the step that its runOnMainSync posts, under the shrunk name the app's posted runnables
 * call: it runs the action and then releases the thread waiting on the latch.
 */
package androidx.camera.core.impl.utils;

import java.util.concurrent.CountDownLatch;

public final class Threads {
    private Threads() {
    }

    public static void a(Runnable runnable, CountDownLatch latch) {
        runnable.run();
        latch.countDown();
    }
}
