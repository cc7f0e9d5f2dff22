/*
 * Callback for a lookup of the local privacy tips message. When the lookup returns nothing, it
 * builds a new tips message, inserts it and lets the insert report to the wrapped callback. When
 * the message already exists, it reports 0 to the callback directly.
 */
package com.sankuai.sailor.oversea.im.utils;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.init.SessionInfoCallback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

public final class PrivacyTipsInsertListener extends IMClient.IMCallback<Object> {

    public final SessionInfoCallback callback;

    public PrivacyTipsInsertListener(SessionInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object o) {
        // A null result means no message with the looked-up uuid is stored yet.
        ImMessage data = (ImMessage) o;
        if (null == data) {
            String TAG = ChannelIdRegistry.TAG;

            i.m(TAG, "insertPrivacyTipsMessage 执行插入操作");
            // The wrapped callback is handed to the insert, so it is called with the insert's
            // result instead of here.
            com.sankuai.xm.im.IMClient.getInstance().insertLocalMessage(PrivacyTipsMessageUtils.createPrivacyTipsMessage(), callback);
        } else {
            String TAG = ChannelIdRegistry.TAG;

            i.m(TAG, "insertPrivacyTipsMessage 已存在");
            callback.onResult(0);
        }
    }
}
