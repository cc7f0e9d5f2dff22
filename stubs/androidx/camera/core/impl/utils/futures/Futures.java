/*
 * Stands in for androidx.camera.core.impl.utils.futures.Futures (camera-core, an AAR no registry
 * serves): h() is the step that its makeTimeoutFuture schedules, under the shrunk name the app's
 * posted runnables call: when the time is up it completes with the default value and, if asked,
 * cancels the future that did not answer in time.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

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
}
