/*
 * Supplies a fixed Snapchat package and activity name for an intent-based share, whatever the
 * share type or channel.
 */
package com.sankuai.fooddelivery.share.core;

public final class SnapchatHandler extends IntentShareHandler {

    @Override
    public final String getTargetPackageName() {
        return "com.snapchat.android";
    }

    @Override
    public final String getTargetClassName() {
        return "com.snap.mushroom.MainActivity";
    }
}
