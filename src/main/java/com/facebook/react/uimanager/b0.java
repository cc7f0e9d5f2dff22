package com.facebook.react.uimanager;

import android.content.Context;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * The minified build's merged holder, kept under the name its callers use: the text bubble's fold
 * checks. A text past the most a bubble shows is cut (l, f); a message may carry its own fold
 * choice in its extras (j, k), which then decides instead of the session's setting.
 */
public final class b0 {
    private static final int MAX_SHOWN = 5000;

    private b0() {
    }

    public static boolean l(Context context, SessionMessageEntity<TextMessage> data) {
        return data.getMessage().getText().length() > MAX_SHOWN;
    }

    public static String f(SessionMessageEntity<TextMessage> data) {
        return data.getMessage().getText().substring(0, MAX_SHOWN);
    }

    public static boolean j(SessionMessageEntity<TextMessage> data) {
        return data.getExtras().containsKey("TEXT_MSG_UNFOLD");
    }

    public static boolean k(SessionMessageEntity<TextMessage> data) {
        return data.getExtras().getBoolean("TEXT_MSG_UNFOLD", false);
    }
}
