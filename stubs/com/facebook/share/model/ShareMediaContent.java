// Stands in for the Facebook SDK's ShareMediaContent (only its type is used).
package com.facebook.share.model;

public final class ShareMediaContent extends ShareContent {
    private ShareMediaContent() {
        super(null);
    }
}
