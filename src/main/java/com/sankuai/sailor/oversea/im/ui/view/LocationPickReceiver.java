/*
 * Receives the location-picked broadcast that IMSessionFragment registers and passes the whole
 * intent to ImSessionManager.sendGpsMessage.
 */
package com.sankuai.sailor.oversea.im.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sankuai.sailor.oversea.im.init.ImSessionManager;

public final class LocationPickReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        ImSessionManager.getInstance().sendGpsMessage(intent);
    }
}
