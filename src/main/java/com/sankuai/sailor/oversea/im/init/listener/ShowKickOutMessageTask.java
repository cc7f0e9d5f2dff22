/*
 * Runnable, run on a chat session page's UI thread, that shows the kick-out toast on that page.
 */
package com.sankuai.sailor.oversea.im.init.listener;

import android.text.TextUtils;

import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.waimai.foundation.utils.ToastUtils;
import com.sankuai.xm.imui.session.SessionActivity;

public final class ShowKickOutMessageTask implements Runnable {

    public final ImConnectionListener connectionListener;
    public final SessionActivity activity;

    public ShowKickOutMessageTask(ImConnectionListener listener, SessionActivity activity) {
        this.connectionListener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The empty default lets the next line fall back to the bundled string resource when the
        // i18n client has no text; TextUtils.isEmpty also covers null.
        String message = connectionListener.i18nClient.getTextOrDefault("im_user_courier_conversation_info_loginfailed_alreadylogged", "");
        ToastUtils.show(activity, TextUtils.isEmpty(message) ? activity.getString(ImStringResources.im_account_has_been_login) : message);
    }
}
