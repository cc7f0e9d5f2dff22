/*
 * Chooses the Twitter activity for an intent-based share from the channel given to the
 * constructor. For direct messages and posts it prefers a com.x.android.lib activity, falling back
 * to the com.twitter one when isActivityInstalled cannot resolve it. Other channels get an empty
 * class name.
 */
package com.sankuai.fooddelivery.share.core;

import android.content.Intent;

import com.sankuai.fooddelivery.share.ShareConst;

public final class TwitterHandler extends IntentShareHandler {

    public TwitterHandler(ShareConst.ShareChannel channel) {
        this.channel = channel;
    }

    @Override
    public final String getTargetPackageName() {
        return "com.twitter.android";
    }

    @Override
    public final String getTargetClassName() {
        String className = "";
        if (channel == ShareConst.ShareChannel.CHANNEL_TWITTER_MESSAGE) {
            return !isActivityInstalled("com.x.android.lib.ChatActivity") ? "com.twitter.app.dm.DMActivity" : "com.x.android.lib.ChatActivity";
        } else if (channel == ShareConst.ShareChannel.CHANNEL_TWITTER_POST) {
            return !isActivityInstalled("com.x.android.lib.ComposerActivity") ? "com.twitter.composer.ComposerActivity" : "com.x.android.lib.ComposerActivity";
        }
        return className;
    }

    public final boolean isActivityInstalled(String className) {
        Intent intent = new Intent("android.intent.action.SEND");
        String mineType;
        if (type == ShareConst.ShareType.TYPE_PHOTO) {
            mineType = "image/*";
        } else if (type == ShareConst.ShareType.TYPE_VIDEO) {
            mineType = "video/*";
        } else {
            mineType = "text/plain";
        }
        intent.setType(mineType);
        intent.setClassName("com.twitter.android", className);
        return activity.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
