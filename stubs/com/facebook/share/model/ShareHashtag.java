// Stands in for the Facebook SDK's ShareHashtag; its builder's members have the minified names (c sets the tag, a builds).
package com.facebook.share.model;

public final class ShareHashtag {
    private final String hashtag;

    ShareHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public static final class b {
        private String hashtag;

        public b c(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareHashtag a() {
            return new ShareHashtag(hashtag);
        }
    }
}
