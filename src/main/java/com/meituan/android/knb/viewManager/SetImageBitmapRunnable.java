/*
 * Holds a navigation item and a bitmap so that running it later sets the bitmap on the item's icon
 * view; both are fixed at construction.
 */
package com.meituan.android.knb.viewManager;

import android.graphics.Bitmap;

public final class SetImageBitmapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final KnbNavigationItem item;

    public SetImageBitmapRunnable(KnbNavigationItem knbNavigationItem, Bitmap bitmap) {
        this.item = knbNavigationItem;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.item.iconView.setImageBitmap(this.bitmap);
    }
}
