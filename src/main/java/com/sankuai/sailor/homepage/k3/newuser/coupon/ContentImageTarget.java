/*
 * Picasso callback for a CouponContentView image. A result is applied only while the view's
 * loginIconTarget still points at this target, so a load started for an earlier bind is dropped.
 * Success stores the bitmap in couponIcon and failure clears it. Both outcomes clear
 * loginIconTarget and invalidate so the view redraws.
 */
package com.sankuai.sailor.homepage.k3.newuser.coupon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ContentImageTarget implements Target {

    public ContentImageTarget(CouponContentView contentView) {
        this.contentView = contentView;
    }

    public final CouponContentView contentView;

    @Override
    public void onBitmapFailed(Drawable drawable) {
        CouponContentView couponContentView = this.contentView;
        if (couponContentView.loginIconTarget == this) {
            couponContentView.couponIcon = null;
            couponContentView.loginIconTarget = null;
            couponContentView.invalidate();
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        CouponContentView couponContentView = this.contentView;
        if (couponContentView.loginIconTarget == this) {
            couponContentView.couponIcon = bitmap;
            couponContentView.loginIconTarget = null;
            couponContentView.invalidate();
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
