/*
 * Gives CallbackToFutureAdapter a resolver whose attachCompleter hands the completer to one of two
 * helpers. Opcode 0 links it to a ListenableFuture through Futures.c, and any other opcode passes
 * it with an AudioSource to AudioSource.a.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class CompleterResolver
implements CallbackToFutureAdapter.Resolver {
    public final int opcode;
    public final Object target;

    public CompleterResolver(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.opcode) {
            default: {
                return AudioSource.a((AudioSource)this.target, completer);
            }
            case 0: 
        }
        return Futures.c((ListenableFuture)this.target, completer);
    }
}
