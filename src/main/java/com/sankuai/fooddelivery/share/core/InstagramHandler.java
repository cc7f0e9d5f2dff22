/*
 * Picks the Instagram activity that an intent-based share should target, based on the share type
 * and the channel passed to the constructor. Text and link shares always go to the direct-share
 * activity, whatever the channel. Other types map each of the four Instagram channels to its own
 * activity, and any other channel yields an empty class name.
 */
package com.sankuai.fooddelivery.share.core;

import com.sankuai.fooddelivery.share.ShareConst;

public final class InstagramHandler extends IntentShareHandler {

    public InstagramHandler(ShareConst.ShareChannel channel) {
        this.channel = channel;
    }

    @Override
    public final String getTargetPackageName() {
        return "com.instagram.android";
    }

    @Override
    public final String getTargetClassName() {
        String className = "";
        // Checked before the channel, so CHANNEL_INSTAGRAM_FEED with a link still targets the
        // direct-share activity.
        if (type == ShareConst.ShareType.TYPE_LINK || type == ShareConst.ShareType.TYPE_TEXT) {
            className = "com.instagram.direct.share.handler.DirectShareHandlerActivityInterop";
        } else {
            switch (channel) {
                case CHANNEL_INSTAGRAM_FEED:
                    className = "com.instagram.share.handleractivity.ShareHandlerActivity";
                    break;
                case CHANNEL_INSTAGRAM_STORY:
                    className = "com.instagram.share.handleractivity.StoryShareHandlerActivity";
                    break;
                case CHANNEL_INSTAGRAM_REEL:
                    className = "com.instagram.share.handleractivity.ReelShareHandlerActivity";
                    break;
                case CHANNEL_INSTAGRAM_CHAT:
                    className = "com.instagram.direct.share.handler.DirectExternalMediaShareActivityPhotoInterop";
                    break;
            }
        }
        return className;
    }
}
