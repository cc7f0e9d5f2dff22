package com.bumptech.glide;

import android.widget.ImageView;

/**
 * The app's image helpers that the minified build put under this Glide name: releasing the image
 * that a view shows when the view goes away (a).
 */
public final class o {

    private o() {
    }

    public static void a(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }
}
