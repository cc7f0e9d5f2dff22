package com.sankuai.sailor.baseadapter.knb.jshandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sankuai.sailor.infra.contianer.knb.jshandler.JsHandlerRegistry;

/**
 * Receives broadcasts and passes each one, with its context and intent unchanged, to
 * JsHandlerRegistry.dispatch.
 */
public class KNBReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        JsHandlerRegistry.dispatch(context, intent);
    }
}
