/*
 * Runs one deferred call chosen by the opcode fixed at construction. Opcode 0 passes a
 * ScheduledFuture to Futures.i, 1 a ComputableLiveData to ComputableLiveData.b, and 2 an
 * ActivityHandler to ActivityHandler.C. Opcode 3 starts autoPlay on a
 * VerticalScrollerPagerForLitho. Any other value calls attachTo with null on a
 * DynamicLayoutController.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.lifecycle.ComputableLiveData;

import com.adjust.sdk.ActivityHandler;
import com.meituan.android.dynamiclayout.api.DynamicLayoutController;
import com.sankuai.litho.VerticalScrollerPagerForLitho;

import java.util.concurrent.ScheduledFuture;

public final class DeferredActionRunnable
implements Runnable {
    public final int opcode;
    public final Object target;

    public DeferredActionRunnable(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                ((DynamicLayoutController)this.target).attachTo(null);
                return;
            }
            case 3: {
                int n = VerticalScrollerPagerForLitho.ZERO_PAGE;
                ((VerticalScrollerPagerForLitho)this.target).autoPlay();
                return;
            }
            case 2: {
                ActivityHandler.C((ActivityHandler)this.target);
                return;
            }
            case 1: {
                ComputableLiveData.b((ComputableLiveData)this.target);
                return;
            }
            // Empty case 0 leaves the switch and reaches Futures.i below.
            case 0: 
        }
        Futures.i((ScheduledFuture)this.target);
    }
}
