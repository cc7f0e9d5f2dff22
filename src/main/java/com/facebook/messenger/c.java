package com.facebook.messenger;

import android.net.Uri;

/**
 * Stands in for the Messenger share SDK's parameter builder under its minified name.
 */
public final class c {
    final Uri uri;
    final String mimeType;
    Uri externalUri;

    c(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    /** The link that Messenger shows with the photo. */
    public c b(Uri externalUri) {
        this.externalUri = externalUri;
        return this;
    }

    public b a() {
        return new b(this);
    }
}
