/*
 * Opcode 0 passes a SurfaceEdge to SurfaceEdge.a. Any other opcode posts DefaultHomeEvent.INSTANCE
 * to the event LiveData of a MainTabActivity's tab view model.
 */
package androidx.camera.core.processing;

import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.event.DefaultHomeEvent;

public final class SurfaceEdgeRunnable
implements Runnable {
    public final int opcode;
    public final Object target;

    public SurfaceEdgeRunnable(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            // LiveData.setValue must be called on the main thread and notifies active observers
            // synchronously.
            default: {
                ((MainTabActivity)this.target).tabViewModel.eventLiveData.setValue(DefaultHomeEvent.INSTANCE);
                return;
            }
            case 0: 
        }
        SurfaceEdge.a((SurfaceEdge)this.target);
    }
}
