// Stands in for the Facebook SDK's ShareStoryContent: a story with a background photo; its builder's members have the
// minified names (e sets the photo, c the hashtag, d builds).
package com.facebook.share.model;

public final class ShareStoryContent extends ShareContent {
    private final SharePhoto backgroundAsset;

    ShareStoryContent(SharePhoto backgroundAsset, ShareHashtag hashtag) {
        super(hashtag);
        this.backgroundAsset = backgroundAsset;
    }

    public SharePhoto getBackgroundAsset() {
        return backgroundAsset;
    }

    public static final class b {
        private SharePhoto backgroundAsset;
        private ShareHashtag hashtag;

        public b e(SharePhoto photo) {
            this.backgroundAsset = photo;
            return this;
        }

        public b c(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareStoryContent d() {
            return new ShareStoryContent(backgroundAsset, hashtag);
        }
    }
}
