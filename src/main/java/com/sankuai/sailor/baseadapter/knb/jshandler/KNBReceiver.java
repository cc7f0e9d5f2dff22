package com.sankuai.sailor.baseadapter.knb.jshandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BroadcastHandler;

/**
 * Receives broadcasts and passes each one, with its context and intent unchanged, to
 * BroadcastHandler.
 */
public class KNBReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastHandler.handle(context, intent);
    }
}
