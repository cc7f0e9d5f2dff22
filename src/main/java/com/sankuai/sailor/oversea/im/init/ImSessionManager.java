/*
 * Opens an IM chat for an order from a loading activity, through either a URI-routed chat page or
 * the IM kit's session page, and sends GPS location messages. startSession first runs
 * prepareSession, which sets the channel, reports the entry parameters and starts a connection if
 * none is logged in. It then runs startSessionWithData, which either routes straight to the URI
 * page or requests common info and hands the response to CommonInfoObserver. On success,
 * onCommonInfoResponse builds a SessionId, and openChatView or SessionInfoCallback starts the
 * page. The single shared instance keeps the last session's ids, common info, observer and loading
 * dialog, which other code reads through the getters.
 */
package com.sankuai.sailor.oversea.im.init;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.i;
import com.facebook.react.uimanager.e0;
import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.infra.base.network.bean.IMCommonInfo;
import com.sankuai.sailor.oversea.im.api.service.IMServerApi;
import com.sankuai.sailor.oversea.im.constant.IMChannelName;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.sailor.oversea.im.init.listener.SessionConnectCallback;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;
import com.sankuai.sailor.oversea.im.ui.view.SessionObserver;
import com.sankuai.sailor.oversea.im.utils.PrivacyTipsMessageUtils;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionActivity;
import com.rallavik.android.i18n.client.I18nClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

/**
 * The fields hold the state of the most recent session attempt. createSessionId,
 * startSessionWithData and onCommonInfoResponse overwrite them, and only the instance creation in
 * getInstance is synchronized.
 */
public final class ImSessionManager {
    public final I18nClient i18nClient;
    /**
     * Held weakly so that the dialog can be collected. dismissLoadingDialog dismisses whatever it
     * still refers to and then clears it.
     */
    public WeakReference<Dialog> loadingDialog;
    /**
     * Holds the deliveryTaskId of the current attempt, while orderId holds its orderViewId. Both
     * are written before the common-info request and again when it succeeds.
     */
    public String sessionExtra;
    public String orderId;

    @Nullable
    public IMCommonInfo commonInfo;
    /**
     * The observer passed to the IM kit when the chat page opens. releaseSession is the only
     * method here that calls release on it.
     */
    public SessionObserver chatViewHolder;
    public long sessionUid;
    public int sessionType;
    public short channelId;
    public short appId;
    public String sessionKey;
    /**
     * Created lazily by getCachedList and not touched elsewhere in this class.
     */
    public ArrayList<String> cachedList;

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    public volatile static ImSessionManager instance;

    public ImSessionManager() {
        // Every toast below asks this client for its text and passes an English fallback string.
        i18nClient = com.rallavik.android.i18n.b.n("4", "jjysnlzwvi");
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static ImSessionManager getInstance() {
        if (instance == null) {
            synchronized (ImSessionManager.class) {
                if (instance == null) {
                    instance = new ImSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开启IM会话（兼容 MACH 和原 SDK 聊天页）
     *
     * @param deliveryTaskId 配送运单ID，非必填 【字符串格式】
     * @param virtualOrderId 虚拟单id，非必填【字符串格式】
     */
    public void startSession(final IMLoadingActivity activity, String userDxUid, String courierDxUid, String orderViewId, int from, String deliveryTaskId, String virtualOrderId) {
        i.m("SailorImSdk", "IMDataKit startSession");
        // Read once, so that both steps and the failure report use the same value even if the flag
        // changes during the call.
        boolean isMach = isMachHornEnabled();
        // Only exceptions thrown synchronously by the two steps reach this catch. Failures
        // delivered later to CommonInfoObserver or SessionConnectCallback are handled there.
        try {
            // 1. 准备会话环境：设置通道、上报参数、连接IM
            prepareSession(activity, userDxUid, courierDxUid, orderViewId, from, deliveryTaskId, isMach);
            // 2. 获取会话数据并开启页面：解析ID、请求公共信息接口、处理成功回调
            startSessionWithData(activity, userDxUid, courierDxUid, orderViewId, from, deliveryTaskId, virtualOrderId, isMach);
        } catch (Exception e) {
            ToastUtils3.show(activity, i18nClient.getTextOrDefault("Infra_app_try_AqAC", "Network error. Please try restarting the app."));
            i.m("SailorImSdk", "进入气泡页出错，Exception = " + e.getMessage());
            ImReporter.init().reportPageEnterFail(e.getMessage(), isMach);
            // Finishing the loading activity keeps the user from being left on an empty loading
            // screen after the toast.
            closeLoadingActivity(activity);
        }
    }

    public void prepareSession(IMLoadingActivity activity, String userDxUid, String courierDxUid,
                               String orderViewId, int from, String deliveryTaskId, boolean isMach) {
        // The channel is set before the report and any connection attempt, so both run on it.
        ImManager.getInstance().setImChannel(ImConstant.getChannelId(IMChannelName.Keeta));
        // 埋点上报
        HashMap<String, String> paramMap = new HashMap<>();
        // HashMap accepts null values, so a null id is stored as a null entry rather than skipped.
        paramMap.put("orderViewId", orderViewId);
        paramMap.put("userDxUid", userDxUid);
        paramMap.put("courierDxUid", courierDxUid);
        paramMap.put("from", String.valueOf(from));
        paramMap.put("deliveryTaskId", deliveryTaskId);
        paramMap.put("isImMach", isMach ? "1" : "0");
        ImReporter.init().reportPageWillEnter(paramMap);
        // 先判断是否连接成功，如果失败了重试连接
        if (!ImLoginManager.hasLoginIm()) {
            // The connection result goes to SessionConnectCallback, which holds this manager and
            // the activity.
            ImLoginManager.connectIm(new SessionConnectCallback(this, activity));
        }
    }

    /**
     * 执行会话启动逻辑（分支处理）
     */
    public void startSessionWithData(IMLoadingActivity activity, String userDxUid, String courierDxUid,
                                     String orderViewId, int from, String deliveryTaskId, String virtualOrderId, boolean isMach) {
        // On this path the ids are not converted and no common-info request is made; the URI page
        // receives the raw strings.
        if (isMach) {
            openMachChat(activity, userDxUid, courierDxUid, orderViewId, from, deliveryTaskId, virtualOrderId);
            return;
        }
        // The three ids are converted for the request. A result of 0 for any of them aborts below
        // with a toast and closes the activity.
        long userUid = e0.n(userDxUid);
        long courierUid = e0.n(courierDxUid);
        long orderUid = e0.n(orderViewId);
        i.n("SailorImSdk", "startSessionWithData userDxUid={0}, courierDxUid={1}, orderId={2}, from={3}", userUid, courierUid, orderUid, from);

        if (userUid == 0 || courierUid == 0 || orderUid == 0) {
            i.n("SailorImSdk", "startSessionWithData userDxUid={0}, courierDxUid={1}, orderId={2}, from={3}", userUid, courierUid, orderUid, from);
            ToastUtils3.show(activity, i18nClient.getTextOrDefault("Infra_app_try_AqAC", "Network error. Please try restarting the app."));
            closeLoadingActivity(activity);
            return;
        }
        // 显示加载框
        if (activity == null) {
            AlertDialog dialog = LoadingDialogs.show(activity);
            loadingDialog = new WeakReference<>(dialog);
        }
        // 调用 IM 接口获取会话信息
        Observable observable = null;
        // The endpoint is chosen by the configured app id. 517 sends the three uids, 515 also
        // sends deliveryTaskId, and any other value leaves observable null and takes the error
        // branch.
        int channel = ImManager.getInstance().getConfig().imConfig.getMtAppId();
        if (517 == channel) {
            observable = RequestManager.createApi(IMServerApi.class).getCIMCommonInfo(userUid, courierUid, orderUid);
        } else if (515 == channel) {
            observable = RequestManager.createApi(IMServerApi.class).getDIMCommonInfo(userUid, courierUid, orderUid, deliveryTaskId);
        }
        if (observable == null) {
            dismissLoadingDialog();
            i.m("SailorImSdk", "getIMCommonInfo observable == null");
            ToastUtils3.show(activity, i18nClient.getTextOrDefault("IM_auto_translation_error", "Network failure, please try again later"));
            closeLoadingActivity(activity);
            return;
        }
        // The tag is the class name followed by the current millisecond count, which gives each
        // subscription its own tag.
        String tag = ImSessionManager.class.getSimpleName() + System.currentTimeMillis();
        ImMonitor.getInstance().reportInfoReq("total");
        // Stored before the response arrives, so getOrderId and getSessionExtra already reflect
        // this attempt while the request runs.
        orderId = orderViewId;
        sessionExtra = deliveryTaskId;
        // The subscriber is given this manager and the same arguments that onCommonInfoResponse
        // takes.
        RequestManager.subscribe(observable, new CommonInfoObserver(this, activity, userUid, courierUid, orderViewId, from, deliveryTaskId, virtualOrderId), tag);
    }

    public void onCommonInfoResponse(IMLoadingActivity activity, long userUid, long courierUid, String orderViewId,
                                     int from, String deliveryTaskId, String virtualOrderId, BaseResponse response) {
        // Success needs a non-null response, code 0 and non-null data. Otherwise the activity
        // closes with no toast, unlike the earlier failures.
        if (response != null && response.code == 0 && response.data != null) {
            commonInfo = (IMCommonInfo) response.data;
            orderId = orderViewId;
            sessionExtra = deliveryTaskId;
            SessionId sessionId = null;
            // This branch uses the ImConstant.MT_APP_ID constant. 517 keys the session to the
            // courier uid and 515 to the user uid; any other value leaves sessionId null, and it
            // is passed on as null.
            if (ImConstant.MT_APP_ID == 517) {
                sessionId = createSessionId(courierUid, orderViewId);
            } else if (ImConstant.MT_APP_ID == 515) {
                // 用户端，支持跳转虚拟聊天
                if (!TextUtils.isEmpty(virtualOrderId) && virtualOrderId.contains("virtual")) {
                    sessionId = createSessionId(userUid, virtualOrderId);
                } else {
                    sessionId = createSessionId(userUid, orderViewId);
                }
            }
            // With true as the lookup's second argument, the tips path runs: a privacy tips
            // message is inserted and SessionInfoCallback takes over opening the chat. When the
            // lookup yields false, the tips message is deleted and the chat opens here.
            if (d0.F(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), "channel_sailor_im_biz_conf")
                    .g("key_sp_horn_type_c_im_tips_optimization", true)) {
                final SessionId finalSessionId = sessionId;
                PrivacyTipsMessageUtils.insertPrivacyTipsMessage(new SessionInfoCallback(this, activity, finalSessionId, response, from));
            } else {
                PrivacyTipsMessageUtils.deletePrivacyTipsMessage();
                openChatView(activity, sessionId, response, from);
            }
        } else {
            i.m("SailorImSdk", "getIMCommonInfo response error");
            closeLoadingActivity(activity);
        }
    }

    /**
     * Besides building the id, this overwrites the session fields that the getters return. The id
     * always has session type 9, the peer app id, the channel from ImConstant and 0L as its second
     * argument.
     */
    public SessionId createSessionId(long uid, String orderViewId) {
        sessionUid = uid;
        sessionType = 9;
        appId = ImConstant.PEER_APP_ID;
        channelId = ImConstant.getChannelId(IMChannelName.Keeta);
        sessionKey = orderViewId;
        return SessionId.obtainWithSid(sessionUid, 0L, sessionType, appId, channelId, sessionKey);
    }


    public void openChatView(IMLoadingActivity activity, SessionId sessionId, BaseResponse response, int from) {
        // isActivityUsable returns true only for a non-null activity whose isAlive is false. In
        // that case the method returns without closing anything or reporting.
        if (isActivityUsable(activity)) {
            i.m("SailorImSdk", "startSession canceled by loading activity");
            return;
        }

        // A new observer replaces the stored reference on every open. The previous one is not
        // released here.
        chatViewHolder = new SessionObserver();
        // The chat page is the IM kit's SessionActivity, named by the session's key; the session
        // id carries the peer's app id and the channel. Without a loading activity it starts in a
        // new task from the app context. result is 0 when the page started, -1 when it could not.
        android.content.Context context = activity != null ? activity : ImManager.appContext;
        int result = com.sankuai.xm.ui.SessionUIKit.getInstance().startSession(context, sessionId, chatViewHolder, null);
        if (activity != null) {
            // Passing 0 for both animations makes the switch from the loading screen to the chat
            // page appear without a transition.
            activity.overridePendingTransition(0, 0);
        }
        // The loading activity closes only after startSession has been called, so it stays up
        // until the chat page is launched.
        closeLoadingActivity(activity);
        i.m("SailorImSdk", "getIMCommonInfo startSession result=" + result);
        // 打点
        ImMonitor.getInstance().reportOpenPop(result);
        ImMonitor.getInstance().reportCommonReq(response.code);
        ImMonitor.getInstance().reportOpenChatPageFrom(from);
        ImMonitor.getInstance().reportInfoReq("reqStatus");

    }

    /**
     * 开启 Mach 聊天界面
     */
    public static void openMachChat(final IMLoadingActivity activity, String userDxUid, String courierDxUid,
                                    String orderIdView, int from, String deliveryTaskId, String virtualOrderId) {
        // This is the same liveness check as in openChatView, and it also skips the monitor
        // report.
        if (isActivityUsable(activity)) {
            i.m("SailorImSdk", "go2Mach canceled by loading activity");
            return;
        }
        // Without a config the URI cannot be built, so the failure is reported with isMach set to
        // true and the activity is closed.
        IMParameter imParameter = ImManager.getInstance().getConfig();
        if (imParameter == null) {
            ImMonitor.getInstance().reportInfoReq("reqStatus");
            ImReporter.init().reportPageEnterFail("IM_MACH imParameter == null", true);
            closeLoadingActivity(activity);
            return;
        }

        // The ids are appended without URL encoding, and StringBuilder writes a null String as the
        // text null.
        StringBuilder mach_uri = new StringBuilder();
        mach_uri.append(((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildMachPathWithPrefix())
                .append("mach_pro_sailor_im_user_rider_chat&sailorAndroidSoftInputMode=adjustResize&xmAppId=72&imOppoAppid=73&mtAppId=")
                .append(imParameter.imConfig.getMtAppId())
                .append("&userDxUid=").append(userDxUid)
                .append("&orderViewId=").append(orderIdView)
                .append("&courierDxUid=").append(courierDxUid)
                .append("&virtualOrderId=").append(virtualOrderId);
        // The deliveryTaskId parameter is added only when it is non-empty, so an empty or null id
        // leaves it out of the URI.
        if (!TextUtils.isEmpty(deliveryTaskId)) {
            mach_uri.append("&deliveryTaskId=").append(deliveryTaskId);
        }
        com.sankuai.waimai.router.a_2.i(activity, mach_uri.toString());
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }

        closeLoadingActivity(activity);
        ImMonitor.getInstance().reportOpenChatPageFrom(from);
    }

    /**
     * 释放会话观察者
     */
    public void releaseSession() {
        // Both steps check for null first, so a second call does nothing.
        if (chatViewHolder != null) {
            chatViewHolder.release();
            chatViewHolder = null;
        }
        dismissLoadingDialog();
    }

    public void dismissLoadingDialog() {
        // get returns null once the dialog has been collected; the reference is cleared in either
        // case.
        if (loadingDialog != null) {
            Dialog dialog = loadingDialog.get();
            if (dialog != null) {
                LoadingDialogs.dismiss(dialog);
            }
            loadingDialog = null;
        }
    }

    public void setSessionExtra(String sessionExtra) {
        this.sessionExtra = sessionExtra;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * A null activity is ignored, which lets every failure path call this without checking.
     */
    public static void closeLoadingActivity(IMLoadingActivity activity) {
        if (activity != null) {
            activity.finishQuietly();
        }
    }

    /**
     * A null activity yields false, so openChatView and openMachChat go on with a null activity.
     * openChatView then uses the app context instead.
     */
    public static boolean isActivityUsable(IMLoadingActivity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isAlive();
    }

    /**
     * An absent key yields "". Any exception while parsing the extension, such as malformed JSON,
     * is logged and also yields "".
     */
    public static String getDeliveryTaskIdFromMessage(ImMessage message) {
        try {
            String extension = message.getExtension();
            return new JSONObject(extension).optString("deliveryTaskId", "");
        } catch (Exception e) {
            i.f("SailorImSdk", "getDeliveryTaskIdFromMessage " + e.getMessage(), e);
            return "";
        }
    }

    /**
     * true only when the lookup on channel_sailor_im_biz_conf for key_sp_horn_type_is_mach yields
     * true, with false as its second argument.
     */
    public static boolean isMachHornEnabled() {
        return d0.F(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), "channel_sailor_im_biz_conf")
                .g("key_sp_horn_type_is_mach", false);
    }

    public static boolean isImHornEnabled() {
        return HornConfigManager.getInstance().isOptimizeIMLoading();
    }

    // region getter or setter
    public int getSessionType() {
        return sessionType;
    }

    public short getChannelId() {
        return channelId;
    }

    /**
     * Returns the stored list itself, so changes made by callers persist between calls.
     */
    public List<String> getCachedList() {
        if (cachedList == null) {
            cachedList = new ArrayList<>();
        }
        return cachedList;
    }


    public long getSessionUid() {
        return sessionUid;
    }

    @Nullable
    public IMCommonInfo getCommonInfo() {
        return commonInfo;
    }

    /**
     * Never returns null, which spares callers a null check.
     */
    public String getSessionExtra() {
        return sessionExtra == null ? "" : sessionExtra;
    }

    public SessionObserver getChatViewHolder() {
        return chatViewHolder;
    }

    public String getOrderId() {
        return orderId;
    }

    public short getAppId() {
        return appId;
    }

    public String getSessionKey() {
        return sessionKey;
    }


    /**
     * Does nothing when the intent or its extras are null. When the "data" bundle is missing, no
     * message is sent.
     */
    public static void sendGpsMessage(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        GPSMessage locationMessage = new GPSMessage();
        Bundle resultData = extras.getBundle("data");
        i.m("SailorImSdk", "sendGPSMessage resultData=" + resultData);
        Map<String, Object> body = new HashMap<>();
        try {
            if (null != resultData) {
                Map<String, Object> info = com.sankuai.waimai.daltavo.util.d.c(resultData).getJavaMap();
                // The cast throws ClassCastException if either value is not a String. The catch
                // below takes it, and no message is sent.
                double longitude = e0.k((String) info.get("longitude"));
                double latitude = e0.k((String) info.get("latitude"));

                locationMessage.setLongitude(longitude);
                locationMessage.setLatitude(latitude);
                // The whole converted map goes with the message as location extras, not just the
                // two coordinates.
                locationMessage.setLocationExtras(info);
                // The result code is only recorded together with the coordinates; a failed send is
                // not retried.
                int resultCode = com.sankuai.xm.im.IMClient.getInstance().sendMessage(locationMessage, false);
                i.m("SailorImSdk", "sendGPSMessage resultCode = " + resultCode + " longitude=" + longitude + " latitude=" + latitude);
            } else {
                i.e("SailorImSdk", "sendGPSMessage resultData is null");
            }
        } catch (Exception e) {
            i.f("SailorImSdk", "sendGPSMessage " + e.getMessage(), e);
        }
    }

    // endregion
}
