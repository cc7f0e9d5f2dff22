/*
 * Shared singleton that opens a chat session with a merchant. startSession sets the IM channel and
 * tokens on ImManager, keeps any forwarded messages and reports page entry. It then calls
 * startSessionWithData, which checks the ids, shows a loading dialog and sends the
 * conversation-info request; that request's callback fills commonInfo and chatView. If IM is not
 * logged in yet, a login is then started with CbIMSessionListener. Helpers read the shopId, the
 * turnOffOppositeRead flag and a localized shop name from a message's JSON extension, and turn a
 * picked-location intent into a GPS message.
 */
package com.sankuai.sailor.oversea.im.cb_im.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.cb_im.api.bean.CbIMCommonInfo;
import com.sankuai.sailor.oversea.im.cb_im.api.service.CbIMServerApi;
import com.sankuai.sailor.oversea.im.cb_im.ui.view.CbIMChatViewConfig;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.IMChannelName;
import com.sankuai.sailor.oversea.im.init.ImLoginManager;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.waimai.daltavo.util.DensityUtils2;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.IMClient;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.I18nLocaleManager;
import com.rallavik.android.i18n.client.I18nClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class CbIMDataKit {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile CbIMDataKit instance;

    public final I18nClient i18nClient;

    /**
     * Held weakly so a pending dialog does not keep its Activity alive; set to null once it has
     * been dismissed.
     */
    public WeakReference<Dialog> dialogRef;

    /**
     * Filled by CbIMCommonInfoCallback on a successful response; it stays null until then, and
     * reset does not clear it.
     */
    public CbIMCommonInfo commonInfo;

    /**
     * Messages to forward into the chat; they are replaced only when startSession gets a non-null
     * list, so a null list keeps the previous entries.
     */
    public final ArrayList extraList = new ArrayList<>();

    public CbIMChatViewConfig chatView;

    /**
     * Set only when a request is actually sent, so after invalid ids it still holds the previous
     * order id.
     */
    public String orderId;

    public CbIMDataKit() {
        this.i18nClient = I18nFacade.getClient("4", "YOUR_I18N_PROJECT_KEY");
    }

    public static CbIMDataKit getInstance() {
        if (instance == null) {
            synchronized (CbIMDataKit.class) {
                if (instance == null) {
                    instance = new CbIMDataKit();
                }
            }
        }
        return instance;
    }

    public static String getShopIdFromMessage(ImMessage message) {
        try {
            // A missing shopId key yields the empty default; an extension that fails to parse is
            // logged and also returns "".
            String shopId = new JSONObject(message.getExtension()).optString("shopId", "");
            return shopId;
        } catch (Exception e) {
            String str = ChannelIdRegistry.TAG;
            TunnelLogger.logFormattedThrowable("SailorImSdk", n0.a(e, new StringBuilder("getShopIdFromMessage ")), e);
            return "";
        }
    }

    public static boolean isTurnOffOppositeRead(ImMessage message) {
        try {
            return new JSONObject(message.getExtension()).optBoolean("turnOffOppositeRead");
        } catch (Exception e) {
            String str = ChannelIdRegistry.TAG;
            TunnelLogger.logFormattedThrowable("SailorImSdk", n0.a(e, new StringBuilder("getShopIdFromMessage ")), e);
            return false;
        }
    }

    public static void sendGpsMessage(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        GPSMessage locationMessage = new GPSMessage();
        Bundle bundle = extras.getBundle("data");
        String str = ChannelIdRegistry.TAG;
        TunnelLogger.logRawTagged("SailorImSdk", "sendGPSMessage resultData=" + bundle);
        Map<String, Object> java = new HashMap<>();
        if (bundle == null) {
            return;
        }
        try {
            java = DensityUtils2.fromBundle(bundle).getJavaMap();
            double longitude = e0.k((String) java.get("longitude"));
            double latitude = e0.k((String) java.get("latitude"));
            // A message is sent only if at least one coordinate is positive. For example, latitude
            // -33.9 with longitude 18.4 still sends, while 0 and 0 returns without sending.
            if (!(latitude > 0.0d || longitude > 0.0d)) {
                return;
            }
            locationMessage.setLongitude(longitude);
            locationMessage.setLatitude(latitude);
            locationMessage.setLocationExtras(java);
            TunnelLogger.logRawTagged("SailorImSdk",
                    "sendGPSMessage resultCode = " + IMClient.getInstance().sendMessage(locationMessage, false));

        } catch (Exception e) {
            // Conversion or send failures are logged and swallowed, so the caller gets no signal.
            String str2 = ChannelIdRegistry.TAG;
            TunnelLogger.logFormattedThrowable("SailorImSdk", n0.a(e, new StringBuilder("sendGPSMessage ")), e);
        }
    }

    public final void reset() {
        if (this.chatView != null) {
            this.chatView = null;
        }
        dismissDialog();
    }

    public final void dismissDialog() {
        WeakReference<Dialog> weakReference = this.dialogRef;
        // Dismisses through LoadingDialogs only if the dialog is still reachable, then drops the
        // reference so a second call does nothing.
        if (weakReference != null) {
            Dialog dialog = weakReference.get();
            if (dialog != null) {
                LoadingDialogs.dismiss(dialog);
            }
            this.dialogRef = null;
        }
    }

    public final CbIMCommonInfo getCommonInfo() {
        return this.commonInfo;
    }

    public final ArrayList getExtraList() {
        return this.extraList;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getShopName(ImMessage message) {
        String text = this.i18nClient.getTextOrDefault("IM_message_title_Merchant", "Restaurant");
        try {
            // shopName is an object keyed by locale tags; the current locale's BCP 47 tag picks
            // the entry, and a missing object or missing tag falls back to the localized default
            // title.
            JSONObject shopNameJson = new JSONObject(message.getExtension()).optJSONObject("shopName");
            if (shopNameJson != null) {
                return shopNameJson.optString(
                        I18nLocaleManager.getInstance().getLocale().toLanguageTag(), text);
            }
            return text;
        } catch (Exception e) {
            String str = ChannelIdRegistry.TAG;
            TunnelLogger.logFormattedThrowable("SailorImSdk", n0.a(e, new StringBuilder("getShopIdFromMessage ")), e);
            return text;
        }
    }

    public final void startSession(Activity activity, String userDxUid, String shopId, String merchantDxUid, String orderViewId, String routerSourceType, String routerSourceData, int from, List forwardMsgList) {
        String str = ChannelIdRegistry.TAG;
        TunnelLogger.logRawTagged("SailorImSdk", "CbIMDataKit startSession");
        // Channel and tokens are set on ImManager before any request, because
        // CbIMCommonInfoCallback later reads the IM channel from it. routerSourceData becomes the
        // device token and routerSourceType the user token.
        ImManager.getInstance().setImChannel(ChannelIdRegistry.getChannelId(IMChannelName.Keeta_Merchant));
        ImManager.getInstance().setDeviceToken(routerSourceData);
        ImManager.getInstance().setUserToken(routerSourceType);
        if (forwardMsgList != null) {
            this.extraList.clear();
            this.extraList.addAll(forwardMsgList);
        }

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("userDxUid", userDxUid);
            params.put("merchantDxUid", merchantDxUid);
            params.put("orderViewId", orderViewId);
            params.put("from", String.valueOf(from));
            params.put("routerSourceType", routerSourceType);
            params.put("routerSourceData", routerSourceData);

            ImReporter.init();
            ImReporter.ImReporterHolder.INSTANCE.reportPageWillEnter(params);
            startSessionWithData(activity, userDxUid, shopId, merchantDxUid, orderViewId, from);
            // The login check runs after the request has been sent, so the request does not wait
            // for login.
            if (!ImLoginManager.hasLoginIm()) {
                ImLoginManager.getInstance().connectIm(new CbIMSessionListener(this, activity));
            }

        } catch (Exception e) {
            // An exception in reporting, request setup or the login call is logged and reported as
            // a page-enter failure instead of being thrown.
            String str2 = ChannelIdRegistry.TAG;
            TunnelLogger.logRawTagged("SailorImSdk", "进入气泡页出错，Exception = " + e.getMessage());
            ImReporter.init();
            ImReporter.ImReporterHolder.INSTANCE.reportPageEnterFail(e.getMessage(), false);
        }
    }

    public final void startSessionWithData(Activity activity, String userDxUid, String shopId, String merchantDxUid, String orderViewId, int from) {
        long uid = e0.n(userDxUid);
        long mUid = e0.n(merchantDxUid);
        long oid = e0.n(orderViewId);
        String str = ChannelIdRegistry.TAG;
        TunnelLogger.logFormattedTagged("SailorImSdk",
                "startSessionWithData userDxUid={0}, merchantUid={1}, orderId={2}, from={3}",
                uid, mUid, oid, Integer.valueOf(from));
        // The three ids are converted to longs with e0.n. If any of them comes out as 0, no
        // request is sent, and a restart hint toast is shown instead.
        if (uid == 0 || mUid == 0 || oid == 0) {
            TunnelLogger.logFormattedTagged("SailorImSdk",
                    "startSessionWithData userDxUid={0}, merchantUid={1}, orderId={2}, from={3}",
                    uid, mUid, oid, Integer.valueOf(from));
            ToastUtils3.show(activity,
                    this.i18nClient.getTextOrDefault("Infra_app_try_AqAC",
                            "Network error. Please try restarting the app."));
        } else {
            // The dialog is stored weakly so the callback's dismissDialog can close it on either
            // outcome.
            AlertDialog dialog = LoadingDialogs.create(activity);
            this.dialogRef = new WeakReference<>(dialog);
            String tag = CbIMDataKit.class.getSimpleName() + System.currentTimeMillis();
            ImMonitor.getInstance().reportInfoReq("total");
            this.orderId = orderViewId;
            // The order view id goes to the server as a long, while the callback keeps the
            // original string for the session id.
            RequestManager.subscribe(RequestManager.createApi(CbIMServerApi.class)
                            .getUserToMerchantConversionInfo(oid, shopId),
                    new CbIMCommonInfoCallback(this, activity, shopId, mUid, orderViewId, from), tag);
        }
    }
}
