package com.facebook.messenger;

import android.net.Uri;

/**
 * Stands in for the Messenger share SDK's share parameters under their minified name: the photo
 * to send and the link shown with it.
 */
public final class b {
    public final Uri uri;
    public final String mimeType;
    public final Uri externalUri;

    b(c builder) {
        this.uri = builder.uri;
        this.mimeType = builder.mimeType;
        this.externalUri = builder.externalUri;
    }

    /** A builder for sharing the image at the URI. */
    public static c a(Uri uri) {
        return new c(uri, "image/*");
    }
}
