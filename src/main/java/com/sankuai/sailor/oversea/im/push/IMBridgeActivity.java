/*
 * A push-notification trampoline with no UI of its own, and every path ends in finish(). It first
 * reports the click to the push SDK and, for IM conversation pushes, to ImMonitor. A jump_url
 * extra wins over everything else. It does nothing more while IMSessionFragment's view is still
 * alive. Otherwise it opens a merchant chat through CbIMDataKit or a courier chat through
 * IMLoadingActivity. Parameters come from the intent's URI when EncryptionUtils.isImPage holds,
 * and from extras otherwise.
 */
package com.sankuai.sailor.oversea.im.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.sankuai.sailor.oversea.im.cb_im.init.CbIMDataKit;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.IMChannelName;
import com.sankuai.sailor.oversea.im.constant.OpenChat;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;
import com.sankuai.sailor.oversea.im.ui.view.IMSessionFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class IMBridgeActivity extends Activity {
    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        String str = ChannelIdRegistry.TAG;
        TunnelLogger.logRawTagged("SailorImSdk", "IMBridgeActivity onCreate");
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String stringExtra = intent.getStringExtra("originalMessage");
        if (!TextUtils.isEmpty(stringExtra)) {
            // The push SDK is told of the click before parsing, so this happens even when
            // originalMessage is not valid JSON.
            PushConfig.onMessageClicked(this, stringExtra);
            try {
                JSONObject jSONObject = new JSONObject(stringExtra);
                // Monitoring needs all of the following: extra.type, pushmsgid and pushchannel,
                // with a type equal to im_conversation ignoring case.
                if (jSONObject.has("extra") && jSONObject.getJSONObject("extra").has("type") && jSONObject.has("pushmsgid") && jSONObject.has("pushchannel") && "im_conversation".equalsIgnoreCase(jSONObject.getJSONObject("extra").getString("type"))) {
                    String string = jSONObject.getString("pushmsgid");
                    String string2 = jSONObject.getString("pushchannel");
                    ImMonitor.getInstance().getClass();
                    ImMonitor.reportMsgClicked(string, string2);
                    TunnelLogger.logRawTagged("SailorImSdk", "IMBridgeActivity pushmsgid=" + string);
                }
            } catch (JSONException e2) {
                String str2 = ChannelIdRegistry.TAG;
                TunnelLogger.logFormattedThrowable("SailorImSdk", "IMBridgeActivity" + e2.getMessage(), e2);
            }
        }
        String stringExtra2 = intent.getStringExtra("jump_url");
        // A non-empty jump_url is handed to com.sankuai.waimai.router.a_2.i, and the activity
        // closes without opening a chat. This skips the viewDestroyed check below.
        if (!TextUtils.isEmpty(stringExtra2)) {
            com.sankuai.waimai.router.a_2.i(this, stringExtra2);
            finish();
            return;
        }
        // A new chat is opened only when IMSessionFragment.viewDestroyed is true. Otherwise the
        // activity just closes.
        if (!IMSessionFragment.viewDestroyed) {
            TunnelLogger.logRawTagged("SailorImSdk", "IMSessionFragment.mExitChat=false");
            finish();
            return;
        }
        try {
            if (EncryptionUtils.isImPage(intent)) {
                TunnelLogger.logRawTagged("SailorImSdk", "isSchemePath(intent) true");
                Uri data = intent.getData();
                // Without URI data there is nothing to route on, so it logs and closes.
                if (data == null) {
                    TunnelLogger.logWithTagRaw("SailorImSdk", "data is null");
                    finish();
                    return;
                } else if (EncryptionUtils.isMerchantImPage(intent)) {
                    String queryParameter = data.getQueryParameter("userDxUid");
                    String queryParameter2 = data.getQueryParameter("shopId");
                    String queryParameter3 = data.getQueryParameter("merchantPubId");
                    String queryParameter4 = data.getQueryParameter("orderViewId");
                    String queryParameter5 = data.getQueryParameter("routerSourceType");
                    OpenChat openChat = OpenChat.NOTIFICATION;
                    CbIMDataKit.getInstance().startSession(this, queryParameter, queryParameter2, queryParameter3, queryParameter4, queryParameter5, "", openChat.getValue(), null);
                } else {
                    String queryParameter6 = data.getQueryParameter("userDxUid");
                    String queryParameter7 = data.getQueryParameter("courierDxUid");
                    String queryParameter8 = data.getQueryParameter("orderViewId");
                    String queryParameter9 = data.getQueryParameter("deliveryTaskId");
                    OpenChat openChat2 = OpenChat.NOTIFICATION;
                    IMLoadingActivity.launch(this, queryParameter6, queryParameter7, queryParameter8, openChat2.getValue(), queryParameter9, "");
                }
            } else {
                TunnelLogger.logRawTagged("SailorImSdk", "isSchemePath(intent) false");
                String stringExtra3 = intent.getStringExtra("channelId");
                TunnelLogger.logRawTagged("SailorImSdk", " channel = " + stringExtra3);
                // A missing or empty channelId goes to the courier branch. A non-numeric value
                // makes parseInt throw, and the outer catch logs it and finishes without opening a
                // chat. Only a channelId equal to the Keeta_Merchant channel id takes the merchant
                // branch.
                if (TextUtils.isEmpty(stringExtra3) || Integer.parseInt(stringExtra3) != ChannelIdRegistry.getChannelId(IMChannelName.Keeta_Merchant)) {
                    String stringExtra4 = intent.getStringExtra("userDxUid");
                    String stringExtra5 = intent.getStringExtra("courierDxUid");
                    String stringExtra6 = intent.getStringExtra("orderViewId");
                    String stringExtra7 = intent.getStringExtra("deliveryTaskId");
                    OpenChat openChat3 = OpenChat.NOTIFICATION;
                    IMLoadingActivity.launch(this, stringExtra4, stringExtra5, stringExtra6, openChat3.getValue(), stringExtra7, "");
                } else {
                    String stringExtra8 = intent.getStringExtra("userDxUid");
                    String stringExtra9 = intent.getStringExtra("shopId");
                    String stringExtra10 = intent.getStringExtra("merchantPubId");
                    String stringExtra11 = intent.getStringExtra("orderViewId");
                    String stringExtra12 = intent.getStringExtra("routerSourceType");
                    OpenChat openChat4 = OpenChat.NOTIFICATION;
                    CbIMDataKit.getInstance().startSession(this, stringExtra8, stringExtra9, stringExtra10, stringExtra11, stringExtra12, "", openChat4.getValue(), null);
                }
            }
            // The activity finishes right after launching the chat, so it never stays on the back
            // stack.
            finish();
        } catch (Exception e3) {
            String str4 = ChannelIdRegistry.TAG;
            // Any failure while opening the chat is logged, and the activity still finishes.
            TunnelLogger.logFormattedThrowable("SailorImSdk", n0.a(e3, new StringBuilder("IMBridgeActivity startSession")), e3);
            finish();
        }
    }
}
