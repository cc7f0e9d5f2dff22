// Stands in for the Facebook SDK's ShareVideoContent (only its type is used).
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {
    private ShareVideoContent() {
        super(null);
    }
}
