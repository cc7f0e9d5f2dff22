/*
 * Passes every intent it receives to CbIMDataKit.sendGpsMessage; BIMSessionFragment registers it
 * for the imPickLocationSuccess action.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sankuai.sailor.oversea.im.cb_im.init.CbIMDataKit;

public final class PickLocationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        CbIMDataKit.getInstance().sendGpsMessage(intent);
    }
}
