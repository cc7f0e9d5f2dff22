// Stands in for the Facebook SDK's ShareStoryContent: a story with a background photo, or a sticker
// photo over background colours; its builder's members have the minified names (e sets the
// background photo, g the sticker photo, f the background colours, c the hashtag, d builds).
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class ShareStoryContent extends ShareContent {
    private final SharePhoto backgroundAsset;
    private final SharePhoto stickerAsset;
    private final List<String> backgroundColorList;

    ShareStoryContent(SharePhoto backgroundAsset, SharePhoto stickerAsset, List<String> backgroundColorList,
            ShareHashtag hashtag) {
        super(hashtag);
        this.backgroundAsset = backgroundAsset;
        this.stickerAsset = stickerAsset;
        this.backgroundColorList = backgroundColorList;
    }

    public static final class b {
        private SharePhoto backgroundAsset;
        private SharePhoto stickerAsset;
        private List<String> backgroundColorList;
        private ShareHashtag hashtag;

        public b e(SharePhoto photo) {
            this.backgroundAsset = photo;
            return this;
        }

        public b g(SharePhoto photo) {
            this.stickerAsset = photo;
            return this;
        }

        public b f(List<String> colors) {
            this.backgroundColorList = colors == null ? null : new ArrayList<>(colors);
            return this;
        }

        public b c(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareStoryContent d() {
            return new ShareStoryContent(backgroundAsset, stickerAsset, backgroundColorList, hashtag);
        }
    }
}
