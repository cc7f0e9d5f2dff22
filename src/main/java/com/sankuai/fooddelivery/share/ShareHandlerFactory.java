/*
 * Builds a new handler object for a resolved channel on every call, and callers such as
 * ShareManager cache the result. Channels with a class of their own use a no-argument constructor,
 * while grouped channels (two Twitter, two WeChat, four Instagram) share one class that is
 * constructed with the channel itself.
 */
package com.sankuai.fooddelivery.share;

import com.sankuai.fooddelivery.share.core.BaseShareHandler;
import com.sankuai.fooddelivery.share.core.FacebookFeedHandler;
import com.sankuai.fooddelivery.share.core.FacebookStoryHandler;
import com.sankuai.fooddelivery.share.core.InstagramHandler;
import com.sankuai.fooddelivery.share.core.FacebookMessengerHandler;
import com.sankuai.fooddelivery.share.core.SnapchatHandler;
import com.sankuai.fooddelivery.share.core.TelegramHandler;
import com.sankuai.fooddelivery.share.core.TwitterHandler;
import com.sankuai.fooddelivery.share.core.WeChatHandler;
import com.sankuai.fooddelivery.share.core.WhatsAppHandler;

public final class ShareHandlerFactory {
    public ShareHandlerFactory() {
    }

    /**
     * The channel must be non-null, since switching on a null enum throws; ShareManager only
     * passes a value found by findChannel.
     */
    public static BaseShareHandler createHandler(ShareConst.ShareChannel channel) {
        switch (channel) {
            case CHANNEL_FACEBOOK:
                return new FacebookFeedHandler();
            case CHANNEL_FACEBOOK_STORY:
                return new FacebookStoryHandler();
            case CHANNEL_MESSENGER:
                return new FacebookMessengerHandler();
            case CHANNEL_TWITTER_POST:
            case CHANNEL_TWITTER_MESSAGE:
                // Both Twitter channels map to one class, and the channel argument tells that
                // instance which of the two it was built for.
                return new TwitterHandler(channel);
            case CHANNEL_WECHAT_FRIEND:
            case CHANNEL_WECHAT_MOMENTS:
                return new WeChatHandler(channel);
            case CHANNEL_INSTAGRAM_CHAT:
            case CHANNEL_INSTAGRAM_FEED:
            case CHANNEL_INSTAGRAM_STORY:
            case CHANNEL_INSTAGRAM_REEL:
                return new InstagramHandler(channel);
            case CHANNEL_WHATSAPP:
                return new WhatsAppHandler();
            case CHANNEL_SNAPCHAT:
                return new SnapchatHandler();
            case CHANNEL_TELEGRAML:
                return new TelegramHandler();
            // Reached by CHANNEL_DEFAULT; ShareManager turns this null into a -997 failure.
            default:
                return null;
        }
    }
}
