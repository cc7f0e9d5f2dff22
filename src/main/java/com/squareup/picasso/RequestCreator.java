package com.squareup.picasso;

import android.net.Uri;
import android.widget.ImageView;

/**
 * An image request under the long names.
 */
public class RequestCreator extends b0 {
    RequestCreator(Picasso picasso, Uri uri, int resourceId) {
        super(picasso, uri, resourceId);
    }

    /** Sizes the image to the ImageView it is loaded into. */
    public RequestCreator v() {
        u();
        return this;
    }

    public void into(ImageView view) {
        D(view);
    }
}
