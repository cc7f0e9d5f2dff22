/*
 * Picasso callback for CouponContentView's coupon icon. A result is applied only while
 * couponIconTarget still points at this target, so a load from an earlier bind is dropped.
 */
package com.sankuai.sailor.homepage.k3.newuser.coupon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class IconImageTarget implements Target {

    public IconImageTarget(CouponContentView contentView) {
        this.contentView = contentView;
    }

    public final CouponContentView contentView;

    @Override
    public void onBitmapFailed(Drawable drawable) {
        CouponContentView couponContentView = this.contentView;
        if (couponContentView.couponIconTarget == this) {
            TunnelLogger.logRawTagged("CouponContentView", "couponIcon load failed");
            // On failure only the target is cleared; iconBitmap and the current drawing stay as
            // they were.
            couponContentView.couponIconTarget = null;
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        Picasso.LoadedFrom from = Picasso.LoadedFrom.NETWORK;
        CouponContentView couponContentView = this.contentView;
        if (couponContentView.couponIconTarget == this) {
            TunnelLogger.logRawTagged("CouponContentView", "couponIcon loaded, width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight() + ", from=" + from);
            couponContentView.iconBitmap = bitmap;
            couponContentView.couponIconTarget = null;
            // updateLayouts runs before invalidate so the redraw uses positions recomputed for the
            // new bitmap's size.
            couponContentView.updateLayouts();
            couponContentView.invalidate();
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
