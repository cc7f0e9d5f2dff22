/*
 * When the title's rolling text finishes, posts a DeferredAction built with the view and 1 to the
 * coupon list's queue. It then runs later on the main thread rather than inside the rolling
 * callback.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import com.meituan.android.recce.DeferredAction;
import com.sankuai.sailor.homepage.k3.newuser.title.TitleItemLayout;

public final class TitleRefreshListener implements TitleItemLayout.RollingTextListener {
    public final NewUserView view;

    public TitleRefreshListener(NewUserView view) {
        this.view = view;
    }

    @Override
    public final void onRollingFinished() {
        view.couponList.post(new DeferredAction(view, 1));
    }
}
