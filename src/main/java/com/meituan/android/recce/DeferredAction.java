/*
 * Runs a posted job chosen by type: 0 completes the target callback of a
 * RecceInstance.DeferredCallback, and any other value scrolls a NewUserView to the top and
 * prepends its adapter's pending item.
 */
package com.meituan.android.recce;

import com.sankuai.sailor.homepage.k3.newuser.NewUserView;

/**
 * 按 type 分派执行的 Runnable
 */
public final class DeferredAction implements Runnable {

    public final int type;
    public final Object target;

    public DeferredAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // The callback is read when the job runs, not when it is posted, so a target set
                // or cleared in between is what counts.
                RecceCallback callback = ((RecceInstance.DeferredCallback) target).target;
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            case 1:
            default:
                NewUserView newUserView = (NewUserView) target;
                if (newUserView.layoutManager != null && newUserView.couponList != null) {
                    newUserView.layoutManager.scrollToPositionWithOffset(0, 0);
                    newUserView.couponAdapter.prependPendingItem();
                }
                return;
        }
    }
}
