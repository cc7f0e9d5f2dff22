/*
 * Wraps one target object as a Runnable and, when run, makes the single call that the opcode fixed
 * at construction selects. Opcodes 1 to 6 each cast the target to one type and call one method on
 * it. Opcode 0 falls out of the switch to Futures.g with a completer. Any other value casts the
 * target to TUICommonDefine.Camera and passes it to CallBridge.r.
 */
package androidx.camera.core.impl.utils.futures;

import android.content.Context;

import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.facetec.sdk.cf;
import com.facetec.sdk.cr;
import com.facetec.sdk.dq;
import com.sankuai.litho.HorizontalScrollerPagerForLitho;
import com.sankuai.sailor.flash.list.sticky.RecyclerViewStickyHelper2;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.callkit.manager.hybird.CallBridge;

public final class ActionRunnable
implements Runnable {
    public final int opcode;
    public final Object target;

    public ActionRunnable(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                CallBridge.r((TUICommonDefine.Camera)this.target);
                return;
            }
            case 6: {
                ((RecyclerViewStickyHelper2)this.target).updateSticky("onLayoutChange");
                return;
            }
            case 5: {
                int n = HorizontalScrollerPagerForLitho.zeroPosition;
                ((HorizontalScrollerPagerForLitho)this.target).autoPlayNext();
                return;
            }
            case 4: {
                dq.t((Context)this.target);
                return;
            }
            case 3: {
                cr.i((cr)this.target);
                return;
            }
            case 2: {
                cf.l((cf)this.target);
                return;
            }
            case 1: {
                AudioSource.g((AudioSource)this.target);
                return;
            }
            // Case 0 has no body, so it leaves the switch and reaches the Futures.g call below.
            // Each cast throws ClassCastException if the target's type does not match the opcode.
            case 0: 
        }
        Futures.g((CallbackToFutureAdapter.Completer)this.target);
    }
}
