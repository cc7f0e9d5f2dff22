/*
 * Runnable that dispatches on type: 0 advances a HorizontalScrollerPagerForLitho, 1 passes the
 * target to SystemInfoAndroid.d, and any other value passes it as a String to CallBridge.g. The
 * target must be of the type its case casts to.
 */
package com.sankuai.litho;

import com.tencent.cloud.tuikit.engine.base.SystemInfoAndroid;
import com.tencent.qcloud.tuikit.callkit.manager.hybird.CallBridge;

/**
 * Runnable执行事件的转移类
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                int defaultIndex = HorizontalScrollerPagerForLitho.zeroPosition;
                ((HorizontalScrollerPagerForLitho) target).autoPlayNext();
                break;
            }
            case 1:
                SystemInfoAndroid.d((SystemInfoAndroid) target);
                break;
            // Every type other than 0 and 1 ends up here, so the target must be a String or the
            // cast throws.
            default:
                CallBridge.g((String) target);
                break;
        }
    }
}
