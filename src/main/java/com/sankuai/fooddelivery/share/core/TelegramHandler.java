/*
 * Supplies a fixed Telegram package and activity name for an intent-based share, whatever the
 * share type or channel.
 */
package com.sankuai.fooddelivery.share.core;

public final class TelegramHandler extends IntentShareHandler {

    @Override
    public final String getTargetPackageName() {
        return "org.telegram.messenger";
    }

    @Override
    public final String getTargetClassName() {
        return "org.telegram.ui.LaunchActivity";
    }
}
