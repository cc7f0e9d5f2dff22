/*
 * Turns a routed URI into a chat session. The handler accepts every request. When the request's
 * context is a FragmentActivity that is not finishing, it reads the chat identifiers and an
 * optional JSON message list from the URI query. It then passes them to CbIMDataKit.startSession
 * with the order-list open value. The message list reaches startSession in one of three states:
 * null when the parameter is absent or empty, a parsed list, or an empty list when parsing fails.
 */
package com.sankuai.sailor.oversea.im.cb_im.scheme;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.debug.b;
import com.google.gson.reflect.TypeToken;
import com.sankuai.sailor.oversea.im.cb_im.init.CbIMDataKit;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.OpenChat;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class CbIMPageHandler extends g {
    public static final String TAG = ChannelIdRegistry.TAG + "_CbIMPageHandler";

    /**
     * Returns true for every request, so this handler claims all requests routed to it; a request
     * whose context is unsuitable is dropped silently inside d instead.
     */
    @Override
    public final boolean e(@NonNull final i router) {
        return true;
    }

    @Override
    public final void d(@NonNull final i router,
            @NonNull final f chain) {
        com.android.meituan.multiprocess.i.m(TAG, "CBIMPageHandler handleInternal");
        Context context = router.b();
        // The later cast to Activity and the isFinishing check both need an activity; any other
        // context ends the request without starting a session.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        if (fragmentActivity.isFinishing()) {
            return;
        }

        Uri uri = router.i();
        com.android.meituan.multiprocess.i.m(TAG, "handleInternal" + " uri=" + uri);

        // Absent parameters come back as null and are passed on to startSession as null.
        String userDxUid = uri.getQueryParameter("userDxUid");
        String shopId = uri.getQueryParameter("shopId");
        String merchantPubId = uri.getQueryParameter("merchantPubId");
        String orderViewId = uri.getQueryParameter("orderViewId");
        String routerSourceType = uri.getQueryParameter("routerSourceType");
        String routerSourceData = uri.getQueryParameter("routerSourceData");
        String sendMessagesListStr = uri.getQueryParameter("sendMessagesList");
        List<SendMessagesData> sendMessagesList = null;

        // 反序列化JSON字符串为List<SendMessagesData>
        if (!TextUtils.isEmpty(sendMessagesListStr)) {
            try {
                // The anonymous TypeToken subclass keeps the generic List<SendMessagesData> type
                // at runtime, so the parse builds SendMessagesData elements.
                Type type = new TypeToken<List<SendMessagesData>>() {
                }.getType();
                sendMessagesList = b.j().fromJson(sendMessagesListStr, type);
                com.android.meituan.multiprocess.i.m(TAG, "Parsed sendMessagesList: " + sendMessagesList);
            } catch (Exception e) {
                com.android.meituan.multiprocess.i.e(TAG, "Failed to parse sendMessagesList: " + sendMessagesListStr);
                // 如果解析失败，至少保证不会导致空指针
                sendMessagesList = new ArrayList<>();
            }
        }

        // The context already passed the FragmentActivity check, so the cast to Activity holds
        // here.
        CbIMDataKit.getInstance().startSession(
                (Activity) context,
                userDxUid,
                shopId,
                merchantPubId,
                orderViewId,
                routerSourceType,
                routerSourceData,
                OpenChat.ORDER_LIST.getValue(),
                sendMessagesList
        );
    }

}
