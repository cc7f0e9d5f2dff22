/*
 * Handler that writes queued log text to Logan on its looper's thread, turning the message's what
 * field into a Logan level.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dianping.networklog.Logan;

public final class LogHandler extends Handler {

    public LogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        int logLevel = msg.what;
        String message = String.valueOf(msg.obj);
        // what 0, as sent by WmeLogger.writeLog, maps to level 7; any other value maps to 3.
        if (logLevel == 0) {
            Logan.w(message,7);
        }else{
            Logan.w(message,3);
        }
    }
}
