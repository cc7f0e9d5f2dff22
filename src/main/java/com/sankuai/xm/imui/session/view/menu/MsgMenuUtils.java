package com.sankuai.xm.imui.session.view.menu;

import android.content.Context;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

/**
 * Rules of the message menu: a sent message may be recalled only for a short time after the
 * server took it.
 */
public final class MsgMenuUtils {
    /** How long after sending a message may still be recalled. */
    static final long RECALL_WINDOW_MS = 2 * 60 * 1000L;

    private MsgMenuUtils() {
    }

    /** The sender may still cancel (recall) an own message that the server took. */
    public static boolean canCancel(Context context, ImMessage message) {
        return message.getFromUid() == IMClient.getInstance().getUid() && canRevoke(context, message);
    }

    /** The message reached the server and its recall window is still open. */
    public static boolean canRevoke(Context context, ImMessage message) {
        long sent = message.getSts();
        return sent > 0 && System.currentTimeMillis() - sent <= RECALL_WINDOW_MS;
    }
}
