/*
 * Runs one of three unrelated actions on a stored target, chosen by kind. A kind of 0 calls
 * onDelayedStart on a FaceDetectionSubFragment2, 1 calls onDestroy on an AbstractRenderDelegate,
 * and any other value passes the target, cast to TUICommonDefine.Callback, to CallBridge.A.
 */
package com.meituan.android.yoda.fragment.face;

import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.callkit.manager.hybird.CallBridge;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // The target's type must match kind; a mismatch throws ClassCastException when the task
        // runs, not when it is constructed.
        switch (kind) {
            case 0:
                ((FaceDetectionSubFragment2) target).onDelayedStart();
                break;
            case 1:
                ((AbstractRenderDelegate) target).onDestroy();
                break;
            default:
                CallBridge.A((TUICommonDefine.Callback) target);
                break;
        }
    }
}
