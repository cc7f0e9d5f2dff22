package com.facebook.react.uimanager;

import android.content.Context;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * The minified build's merged holder, kept under the name its callers use: the text bubble's fold
 * checks. No file of the tree gives a most that a bubble shows, so no text is cut (l) and f gives
 * the text as it is; a message may carry its own fold choice in its extras (j, k), which then
 * decides instead of the session's setting.
 */
public final class b0 {
    private b0() {
    }

    public static boolean l(Context context, SessionMessageEntity<TextMessage> data) {
        return false;
    }

    public static String f(SessionMessageEntity<TextMessage> data) {
        return data.getMessage().getText();
    }

    public static boolean j(SessionMessageEntity<TextMessage> data) {
        return data.getExtras().containsKey("TEXT_MSG_UNFOLD");
    }

    public static boolean k(SessionMessageEntity<TextMessage> data) {
        return data.getExtras().getBoolean("TEXT_MSG_UNFOLD", false);
    }
}
