/*
 * Builds, looks up, inserts and deletes a local-only privacy tips message for the current session.
 * Its fields come from the session manager and the logged-in user, and its uuid is the order id
 * plus a fixed suffix, so every build gives the same identity for the same order.
 * insertPrivacyTipsMessage looks the message up by that uuid and lets PrivacyTipsInsertListener
 * insert it only when it is absent. deletePrivacyTipsMessage removes it through a freshly built
 * copy.
 */
package com.sankuai.sailor.oversea.im.utils;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.init.SessionInfoCallback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.DataMessage;

public final class PrivacyTipsMessageUtils {
    public static DataMessage createPrivacyTipsMessage() {
        DataMessage privacyTipsMessage = new DataMessage();
        privacyTipsMessage.setMessageType(1000000);
        privacyTipsMessage.setData(com.dianping.nvnetwork.debug.b.j().toJson(new Object()).getBytes());
        privacyTipsMessage.setChatId(ImSessionManager.getInstance().getSessionUid());
        privacyTipsMessage.setPeerUid(0L);
        privacyTipsMessage.setCategory(ImSessionManager.getInstance().getSessionType());
        privacyTipsMessage.setPeerAppId(ImSessionManager.getInstance().getAppId());
        privacyTipsMessage.setChannel(ImSessionManager.getInstance().getChannelId());
        privacyTipsMessage.setSID(ImSessionManager.getInstance().getSessionKey());
        privacyTipsMessage.setCts(1L);
        // Long.parseLong throws NumberFormatException if the user id is null or not numeric, so
        // building needs a logged-in numeric user id.
        privacyTipsMessage.setToUid(Long.parseLong(com.sankuai.sailor.baseadapter.commons.account.LoginManager.getUserId()));
        privacyTipsMessage.setToAppId((short) 517);
        // The uuid depends only on the order id, and insertPrivacyTipsMessage builds the same
        // string for its lookup, so lookup, insert and delete all refer to one message per order.
        privacyTipsMessage.setMsgUuid(ImSessionManager.getInstance().getOrderId() +
                "aaaaaaaa-aaaa-aaaa-aaaa-aaaaaaaaaaaa");
        return privacyTipsMessage;
    }

    public static void deletePrivacyTipsMessage() {
        // Deletion reports nothing back to the caller; both outcomes are only logged.
        IMClient.getInstance().deleteLocalMessage(createPrivacyTipsMessage(), new com.sankuai.xm.base.callback.Callback<Object>() {
            @Override
            public void onFailure(int errCode, String errReason) {
                String TAG = ChannelIdRegistry.TAG;

                i.m(TAG, "deletePrivacyTipsMessage 删除失败");
            }

            @Override
            public void onSuccess(Object data) {
                String TAG = ChannelIdRegistry.TAG;

                i.m(TAG, "deletePrivacyTipsMessage 删除成功");
            }
        });
    }

    public static void insertPrivacyTipsMessage(SessionInfoCallback callback) {
        // For any app id other than 517 the callback gets 0 at once, and no lookup or insert
        // happens.
        if (517 != ImManager.getInstance().getConfig().imConfig.getMtAppId()) {
            callback.onResult(0);
        } else {
            IMClient.getInstance().getMessageByUuid(ImSessionManager.getInstance().getSessionType(),
                    ImSessionManager.getInstance().getOrderId() + "aaaaaaaa-aaaa-aaaa-aaaa-aaaaaaaaaaaa",
                    new PrivacyTipsInsertListener(callback));
        }
    }
}
