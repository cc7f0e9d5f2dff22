/*
 * Defines the share channel and content type enums, each value carrying a fixed int code, plus
 * linear lookups that turn incoming int codes back into enum values. ShareManager and
 * BaseShareHandler resolve request codes through these lookups and treat a null result as
 * unsupported.
 */
package com.sankuai.fooddelivery.share;

public final class ShareConst {
    public ShareConst() {
    }

    /**
     * Scans every channel in declaration order and returns the first whose code matches; codes
     * with no value, such as 4 or 14, return null.
     */
    public static ShareConst.ShareChannel findChannel(int channel) {
        ShareConst.ShareChannel[] channels = ShareConst.ShareChannel.values();
        int count = channels.length;

        for(int index = 0; index < count; ++index) {
            ShareConst.ShareChannel ch = channels[index];
            if (ch.code == channel) {
                return ch;
            }
        }

        return null;
    }

    /**
     * Same linear scan over ShareType; any code outside 1 to 6 returns null.
     */
    public static ShareConst.ShareType findType(int type) {
        ShareConst.ShareType[] types = ShareConst.ShareType.values();
        int count = types.length;

        for(int index = 0; index < count; ++index) {
            ShareConst.ShareType t = types[index];
            if (t.code == type) {
                return t;
            }
        }

        return null;
    }

    public static enum ShareChannel {
        CHANNEL_DEFAULT(0),
        CHANNEL_FACEBOOK(1),
        CHANNEL_FACEBOOK_STORY(2),
        CHANNEL_MESSENGER(3),
        CHANNEL_WECHAT_FRIEND(5),
        CHANNEL_WECHAT_MOMENTS(6),
        CHANNEL_INSTAGRAM_CHAT(7),
        CHANNEL_INSTAGRAM_FEED(8),
        CHANNEL_INSTAGRAM_STORY(9),
        CHANNEL_INSTAGRAM_REEL(10),
        CHANNEL_WHATSAPP(11),
        CHANNEL_SNAPCHAT(12),
        CHANNEL_TELEGRAML(13),
        CHANNEL_TWITTER_MESSAGE(15),
        CHANNEL_TWITTER_POST(16);

        public final int code;

        private ShareChannel(int code) {
            this.code = code;
        }

        /**
         * True only for CHANNEL_FACEBOOK, CHANNEL_FACEBOOK_STORY and CHANNEL_MESSENGER, compared
         * by code.
         */
        public final boolean isFacebookFamily() {
            return this.code == CHANNEL_FACEBOOK.code || this.code == CHANNEL_FACEBOOK_STORY.code || this.code == CHANNEL_MESSENGER.code;
        }

    }

    public static enum ShareType {
        TYPE_LINK(1),
        TYPE_PHOTO(2),
        TYPE_TEXT(3),
        TYPE_VIDEO(4),
        TYPE_MEDIA(5),
        TYPE_BACKGROUND_COLOR(6);

        public final int code;

        private ShareType(int code) {
            this.code = code;
        }
    }
}
