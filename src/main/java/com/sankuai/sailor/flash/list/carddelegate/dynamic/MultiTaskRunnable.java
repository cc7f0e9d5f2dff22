/*
 * Runs one of two deferred actions, chosen by type, with a payload whose class must match that
 * type or the cast throws ClassCastException. Type 0 acts on a DynamicLayoutStateListener's
 * delegate layout host; any other type resumes a NewUserView's pending coupon display.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.recce.DeferredAction;
import com.sankuai.sailor.homepage.k3.newuser.NewUserView;
import com.sankuai.sailor.homepage.k3.newuser.TitleRefreshListener;
import com.sankuai.sailor.homepage.k3.newuser.coupon.CouponListAdapter;

public final class MultiTaskRunnable implements Runnable {

    public final int type;
    public final Object payload;

    public MultiTaskRunnable(final Object payload, final int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                final DynamicLayoutStateListener listener = (DynamicLayoutStateListener) payload;
                DynamicCardDelegate cardDelegate = listener.cardDelegate;
                // This reads the delegate's current layoutController, which may already belong to
                // a later bind than the one that posted this task.
                if (cardDelegate.layoutController.getLayoutHost() != null) {
                    ((DynamicControllerImpl) cardDelegate.layoutController.getLayoutHost()).attachTo(null);
                }
                break;
            // Every type other than 0 takes this branch, so the payload must be a NewUserView.
            default:
                final NewUserView view = (NewUserView) payload;
                final CouponListAdapter couponListAdapter = view.couponAdapter;
                // Does nothing when no coupon adapter exists or nothing is pending; otherwise it
                // marks a resume and sets hasAnimation to false.
                if (couponListAdapter == null || !couponListAdapter.hasPendingItem()) {
                    return;
                }
                view.resumePending = true;
                if (view.titleLayout != null) {
                    view.titleLayout.setRollingTextListener(new TitleRefreshListener(view));
                    view.titleLayout.startRolling();
                } else {
                    // Without a title layout, the resume is posted to the coupon list as a type-1
                    // DeferredAction.
                    view.couponList.post(new DeferredAction(view, 1));
                }
                view.hasAnimation = false;
                break;
        }
    }

}
