// Stands in for the Facebook SDK's ShareLinkContent: a link with a quote; its builder's members have the minified names (b sets
// the link, c the hashtag, e the quote, d builds).
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;
    private final String quote;

    ShareLinkContent(Uri contentUrl, String quote, ShareHashtag hashtag) {
        super(hashtag);
        this.contentUrl = contentUrl;
        this.quote = quote;
    }

    public static final class b {
        private Uri contentUrl;
        private String quote;
        private ShareHashtag hashtag;

        public b b(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public b c(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public b e(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent d() {
            return new ShareLinkContent(contentUrl, quote, hashtag);
        }
    }
}
