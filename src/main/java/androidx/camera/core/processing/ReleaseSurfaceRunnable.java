/*
 * Runs one call chosen by the opcode. Opcode 0 closes a DeferrableSurface, 1 passes an EncoderImpl
 * to EncoderImpl.a, and any other value destroys a KnbContainer's webHandler.
 */
package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.video.internal.encoder.EncoderImpl;

import com.meituan.android.knb.core.KnbContainer;

public final class ReleaseSurfaceRunnable
implements Runnable {
    public final int opcode;
    public final Object target;

    public ReleaseSurfaceRunnable(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                ((KnbContainer)this.target).webHandler.destroy();
                return;
            }
            case 1: {
                EncoderImpl.a((EncoderImpl)this.target);
                return;
            }
            // Case 0 falls through to the close call after the switch.
            case 0: 
        }
        ((DeferrableSurface)this.target).close();
    }
}
