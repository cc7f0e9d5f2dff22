package com.meituan.passport.process;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Hands each user change that another process announces to the handler, as a message whose data
 * holds the change type under "type_notify" (the query parameter that PassportContentProvider puts
 * on the announced URI).
 */
public class HandlerContentObserver extends ContentObserver {

    private final Handler handler;

    public HandlerContentObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri == null) {
            return;
        }
        Message message = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("type_notify", uri.getQueryParameter("type_notify"));
        message.setData(data);
        handler.sendMessage(message);
    }
}
