/*
 * Performs one deferred call chosen by the opcode. Opcode 0 closes a SurfaceOutput, 1 passes a
 * Context to AdjustInstance.c, 2 passes the target to cv.b, and any other value passes it to eb.U.
 */
package androidx.camera.core.processing;

import android.content.Context;

import androidx.camera.core.SurfaceOutput;

import com.adjust.sdk.AdjustInstance;
import com.facetec.sdk.cv;
import com.facetec.sdk.eb;

public final class CloseRunnable
implements Runnable {
    public final int opcode;
    public final Object target;

    public CloseRunnable(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                eb.U((eb)this.target);
                return;
            }
            case 2: {
                cv.b((cv)this.target);
                return;
            }
            case 1: {
                AdjustInstance.c((Context)this.target);
                return;
            }
            // Case 0 has no body and falls through to the close call after the switch.
            case 0: 
        }
        ((SurfaceOutput)this.target).close();
    }
}
