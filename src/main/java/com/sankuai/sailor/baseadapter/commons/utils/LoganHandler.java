/*
 * Runs on a caller-supplied looper and writes each message's obj as text to Logan: what == 0 uses
 * log type 7, and any other value uses type 3.
 */
package com.sankuai.sailor.baseadapter.commons.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dianping.networklog.Logan;

public final class LoganHandler extends Handler {
    public LoganHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            int what = msg.what;
            String s = String.valueOf(msg.obj);
            if (what == 0) {
                Logan.w(s, 7);
            } else {
                Logan.w(s, 3);
            }
        }
    }
}
