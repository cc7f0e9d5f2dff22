/*
 * Shows a received drawable in NewUserView's animationGif and starts it, then starts the coupon
 * list reset. The reset waits for the title's rolling text to finish when a title layout exists,
 * and otherwise runs at once. A task built from this target and the drawable is posted on the view
 * to run 1800 ms later. clearGif stops a drawable and hides the image view.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.view.View;

import com.squareup.picasso.s;
import com.squareup.picasso.t;

public final class BackgroundGifTarget extends t {
    public final NewUserView view;

    public BackgroundGifTarget(NewUserView view) {
        this.view = view;
    }

    public static void clearGif(BackgroundGifTarget host, com.bumptech.glide.load.resource.gif.b gifDrawable) {
        if (host.view.animationGif != null) {
            gifDrawable.stop();
            host.view.animationGif.setImageDrawable(null);
            host.view.animationGif.setVisibility(View.GONE);
        }
    }

    public final void e(s gifDrawable) {
        view.animationGif.setVisibility(View.VISIBLE);
        gifDrawable.b(1);
        view.animationGif.setImageDrawable(gifDrawable);
        com.bumptech.glide.load.resource.gif.b realDrawable = (com.bumptech.glide.load.resource.gif.b) gifDrawable;
        realDrawable.start();
        view.postDelayed(new androidx.camera.video.f(this, realDrawable, 2), 1800L);
        if (view.titleLayout != null) {
            view.titleLayout.setRollingTextListener(new RollingTextEndListener(this));
            view.titleLayout.startRolling();
        } else {
            NewUserView.resetCouponScroll(view);
        }
    }
}
