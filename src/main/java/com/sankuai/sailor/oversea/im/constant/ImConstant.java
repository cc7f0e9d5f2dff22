package com.sankuai.sailor.oversea.im.constant;

/**
 * The IM identity of this app, the user side, and of its peer in a chat, the courier side.
 */
public final class ImConstant {
    /**
     * The IM app id of this app: 515 is the user side, 517 the courier side.
     */
    public static final short MT_APP_ID = 515;

    /**
     * The IM app id of the other party of a user's chat.
     */
    public static final short PEER_APP_ID = 517;

    /**
     * The side whose chat screens this app shows; the banners depend on it.
     */
    public static int channelId = MT_APP_ID;

    public static final ChannelConfig channelConfig = new ChannelConfig();

    public static short getChannelId(IMChannelName name) {
        return ChannelIdRegistry.getChannelId(name);
    }

    /**
     * What the chat screens of this app show.
     */
    public static final class ChannelConfig {
        public volatile boolean bannerEnabled = true;

        public boolean isBannerEnabled() {
            return bannerEnabled;
        }
    }
}
