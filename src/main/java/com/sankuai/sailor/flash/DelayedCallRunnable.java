/*
 * Runs one of two deferred actions chosen by an integer tag. Type 0 casts target to a
 * DynamicController and calls attachTo(null). Any other type casts target to a
 * TUICommonDefine.Callback and passes it to CallBridge.
 */
package com.sankuai.sailor.flash;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.callkit.manager.hybird.CallBridge;

public final class DelayedCallRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DelayedCallRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((DynamicController) this.target).attachTo(null);
                return;
            default:
                CallBridge.w((TUICommonDefine.Callback) this.target);
                return;
        }
    }
}
