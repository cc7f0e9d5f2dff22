// Stands in for the Facebook SDK's SharePhotoContent: photos to share; its builder's members have the minified names (d adds
// the photos, c sets the hashtag, e builds).
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    SharePhotoContent(List<SharePhoto> photos, ShareHashtag hashtag) {
        super(hashtag);
        this.photos = Collections.unmodifiableList(photos);
    }

    public static final class b {
        private final List<SharePhoto> photos = new ArrayList<>();
        private ShareHashtag hashtag;

        public b d(List<SharePhoto> photos) {
            if (photos != null) {
                this.photos.addAll(photos);
            }
            return this;
        }

        public b c(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public SharePhotoContent e() {
            return new SharePhotoContent(new ArrayList<>(photos), hashtag);
        }
    }
}
