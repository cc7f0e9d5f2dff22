/*
 * Stands in for androidx.camera.core.impl.utils.futures.Futures (camera-core, an AAR no registry
 * serves): h() is the step that its makeTimeoutFuture schedules, under the shrunk name the app's
 * posted runnables call: when the time is up it completes with the default value and, if asked,
 * cancels the future that did not answer in time; c() is nonCancellationPropagating's resolver,
 * which hands the input future's outcome to the completer; b() is the listener that
 * makeTimeoutFuture adds to the input future: once it answers, the pending timeout is
 * cancelled. g, which only an unposted holder names and no file shows, throws.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;

public final class Futures {
    private Futures() {
    }

    @SuppressWarnings("unchecked")
    public static void h(CallbackToFutureAdapter.Completer completer, Object defaultValue, boolean cancelInputFuture,
                         ListenableFuture future) {
        completer.set(defaultValue);
        if (cancelInputFuture) {
            future.cancel(true);
        }
    }

    @SuppressWarnings("unchecked")
    public static Object c(final ListenableFuture future, final CallbackToFutureAdapter.Completer completer) {
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    completer.set(future.get());
                } catch (CancellationException e) {
                    completer.setCancelled();
                } catch (ExecutionException e) {
                    completer.setException(e.getCause());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    completer.setException(e);
                }
            }
        }, Runnable::run);
        return "nonCancellationPropagating[" + future + "]";
    }

    public static void b(ScheduledFuture timeoutFuture) {
        timeoutFuture.cancel(true);
    }

    public static void g(CallbackToFutureAdapter.Completer completer) {
        throw new IllegalStateException("Futures.g: no file shows this step");
    }
}
