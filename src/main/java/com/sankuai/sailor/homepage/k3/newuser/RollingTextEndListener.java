/*
 * Starts the coupon list reset animation once the title's rolling text finishes;
 * BackgroundGifTarget installs it before starting the roll.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import com.sankuai.sailor.homepage.k3.newuser.title.TitleItemLayout;

public final class RollingTextEndListener implements TitleItemLayout.RollingTextListener {
    public final BackgroundGifTarget host;

    public RollingTextEndListener(BackgroundGifTarget host) {
        this.host = host;
    }

    @Override
    public final void onRollingFinished() {
        NewUserView.resetCouponScroll(host.view);
    }
}
