/*
 * Builds the chat screen on top of the SDK SessionFragment. It plugs in its own adapters for
 * message rows, the input panel and the title bar, reports send and page events, and translates
 * text messages automatically. onCreate registers a receiver for picked locations, loads the
 * translations cached for the current order into the shared translations map, and sends any queued
 * text strings held by CbIMDataKit. Message lists that arrive through receiving, querying or
 * loading go through translateMessages or collectTranslateItems. These mark each entity's extras
 * and gather TranslateInfo items, and requestTranslation then sends them as one batch, writes the
 * results back into the map and the extras, and refreshes the rows. CbLeftMsgBottomSideView reads
 * the same extras keys, and the map through getTranslations, to draw its translation footer.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.view;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.d;
import androidx.compose.ui.autofill.r;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.i;
import com.alvotia.internal.DelegatingCallback;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.network.bean.TranslateInfo;
import com.sankuai.sailor.oversea.im.cb_im.api.bean.CbIMCommonInfo;
import com.sankuai.sailor.infra.base.network.bean.IMInputBox;
import com.sankuai.sailor.oversea.im.cb_im.init.CbIMDataKit;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.CbIMCommonAdapter;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.CbIMGeneralMsgAdapter;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.CbIMLocationMsgAdapter;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.CbIMSendPanelAdapter;
import com.sankuai.sailor.oversea.im.ui.adapter.IMTextMsgAdapter;
import com.sankuai.sailor.oversea.im.ui.adapter.IMTitleBarAdapter;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.CbIMTitleBarAdapter;
import com.sankuai.sailor.oversea.im.init.IMTranslateManager;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.sailor.oversea.im.push.NotificationHelper;
import com.sankuai.sailor.oversea.im.utils.ActivityUtil;
import com.sankuai.sailor.oversea.im.utils.ListViewScrollUtils;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MsgViewAdapter;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves one order's chat: the order id taken from CbIMDataKit keys both the cached translations
 * and every batch translation request.
 */
public class BIMSessionFragment extends SessionFragment {
    public static final String TAG = "SailorImSdk_IMSessionFragment";
    public CbIMTitleBarAdapter titleBarAdapter;
    /**
     * Maps a message id, written as a decimal string, to its translated text. It is null until
     * onCreate fills it from the order's cache, or with an empty map. requestTranslation adds only
     * non-empty results to it.
     */
    public Map<String, String> translations = null;
    /**
     * Created on the first type-16 lookup and reused for every later one, so a single instance
     * holds its handlers until onDestroy releases them.
     */
    public CbIMGeneralMsgAdapter generalMsgAdapter;
    /**
     * Supplies localized toast text; each lookup falls back to the English default given at its
     * call site.
     */
    public final I18nClient i18n = com.rallavik.android.i18n.b.n("4", "jjysnlzwvi");

    /**
     * Registered in onCreate for the imPickLocationSuccess action, both on the context and on
     * LocalBroadcastManager, and unregistered from both in onDestroy.
     */
    public PickLocationReceiver pickLocationReceiver;
    @Override
    public final IBannerAdapter createBannerAdapter() {
        // No banner adapter is supplied for this session.
        return null;
    }

    @Override
    public final IMsgViewAdapter createMsgViewAdapter() {
        // Chooses an extra adapter by message type. Types other than 8, 0 and 16 fall back to the
        // default MsgViewAdapter choice.
        return new MsgViewAdapter() {

            @Override
            public final ICommonAdapter getCommonAdapter() {
                // A new common adapter is built on every call.
                return new CbIMCommonAdapter();
            }

            @Override
            public final IExtraAdapter getExtraAdapter(int msgType) {
                // 定位消息
                if (msgType == 8) {
                    return new CbIMLocationMsgAdapter();
                }
                // 文本消息
                if (msgType == 0) {
                    // A new text adapter is made on every call and is given whatever the
                    // translations field holds at that moment.
                    return new IMTextMsgAdapter(translations);
                }
                // 复杂卡片消息
                if (msgType == 16) {
                    if (generalMsgAdapter == null) {
                        generalMsgAdapter = new CbIMGeneralMsgAdapter(getContext());
                    }
                    return generalMsgAdapter;
                }

                return super.getExtraAdapter(msgType);
            }
        };
    }

    @Override
    public final ISendPanelAdapter createSendPanelAdapter() {
        // When CbIMDataKit has no common info, the send panel is built with a null input-box
        // config.
        CbIMCommonInfo commonInfo = CbIMDataKit.getInstance().getCommonInfo();
        IMInputBox wmImInputBox = commonInfo == null ? null : commonInfo.inputBox;
        return new CbIMSendPanelAdapter(wmImInputBox);
    }

    @Override
    public final TitleBarAdapter createTitleBarAdapter() {
        // The adapter is built once and then reused, but both click listeners are set again on
        // each call.
        if (this.titleBarAdapter == null) {
            this.titleBarAdapter = new CbIMTitleBarAdapter();
        }
        this.titleBarAdapter.setOnBackClickListener(v -> {
            AopHelper.onViewClick(v);
            IMTitleBarAdapter.finishActivitySafely(getActivity(), v);
        });
        this.titleBarAdapter.setShopClickListener(v -> {
            AopHelper.onViewClick(v);
            // Opens the shop page through the router. The route is built at click time from the
            // shopId in CbIMDataKit's common info.
            com.sankuai.waimai.foundation.router.a_2.b(getSafeContext(), "sailorc://app.example/daltavo?mach_bundle_name=mach_pro_sailor_c_shop&shopId=" + CbIMDataKit.getInstance().getCommonInfo().shopId + "&userGetMode=delivery");
        });
        return this.titleBarAdapter;
    }

    @Override
    public final void onPostSendMessage(int resultCode, SessionMessageEntity entity) {
        // Every send result is counted here before the branch below. resultCode 0 means success;
        // any other value is a failure.
        ImMonitor.getInstance().reportMsgSend(resultCode);
        if (entity != null) {
            i.m("SailorImSdk", "onPostSendMessage " + entity.toString() + "resCode=" + resultCode);
        }

        if (resultCode == 0) {
            ImReporter.init().reportSendMessageSuccess();
            ImMonitor.getInstance().reportSend(1, "sendStatus");
            // 发送图片消息
            if (entity != null && entity.getMessage() != null && entity.getMessage().getMsgType() == 4) {
                ImMonitor.getInstance().reportCamera(1, "sendPicStatus");
            }
        } else {
            // On failure, errorCode is always added and messageType only when known. For example,
            // resultCode 5 on an image message gives {errorCode=5, messageType=4}, while success
            // would have reported 1 instead of 2 to the send and camera monitors.
            HashMap<String, String> params = new HashMap<>();
            params.put("errorCode", String.valueOf(resultCode));
            if (entity != null && entity.getMessage() != null) {
                params.put("messageType", String.valueOf(entity.getMessage().getMsgType()));
            }
            ImReporter.init().reportSendMessageFail(params);
            ImMonitor.getInstance().reportSend(2, "sendStatus");
            if (entity != null && entity.getMessage() != null && entity.getMessage().getMsgType() == 4) {
                ImMonitor.getInstance().reportCamera(2, "sendPicStatus");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes both registrations that onCreate made for the same receiver instance.
        getSafeContext().unregisterReceiver(pickLocationReceiver);
        LocalBroadcastManager.getInstance(getSafeContext()).unregisterReceiver(pickLocationReceiver);
        ActivityUtil.removeBackCallback(this);
        if (generalMsgAdapter != null) {
            // Clearing the field means any later type-16 lookup builds a fresh adapter.
            generalMsgAdapter.releaseHandlers();
            generalMsgAdapter = null;
        }
        com.dianping.sdk.pike.r.w();
        // Resets the CbIMDataKit singleton as the last step of this fragment's teardown.
        CbIMDataKit.getInstance().reset();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears pending notifications each time the page returns to the foreground, as onCreate
        // also does on first open.
        NotificationHelper.INSTANCE.cancelAll();
    }

    @Override
    public final void onQueryMsgResult(int resCode, String uuid, ArrayList<SessionMessageEntity> uiMessageList, int businessId, boolean expend) {
        // The base class handles the result first. Only results with businessId 2 go on to
        // translation, and an empty list stops after logging.
        super.onQueryMsgResult(resCode, uuid, uiMessageList, businessId, expend);
        if (businessId == 2) {
            if (uiMessageList.isEmpty()) {
                i.m(TAG, "onQueryMsgResult resCode=" + resCode + " info=" + uuid);
                return;
            }

            i.m(TAG, "onQueryMsgResult size=" + uiMessageList.size() + " type=" + businessId);
            translateMessages(uiMessageList);
        }
    }

    @Override
    public final void onQueryMessageListResult(int resCode, ArrayList<SessionMessageEntity> historyList) {
        // Unlike onQueryMsgResult, the base method is not called here: a non-empty history list
        // goes straight to translateMessages.
        if (historyList.isEmpty()) {
            i.m(TAG, "onQueryMessageListResult resCode=" + resCode);
            return;
        }

        i.m(TAG, "onQueryMessageListResult size=" + historyList.size());
        translateMessages(historyList);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImMonitor.getInstance().reportOpenChatPage();
        ImReporter.init().reportPageEnterSuccess(CbIMDataKit.getInstance().getOrderId());

        // The null check means a receiver is created and registered only while the field is still
        // unset.
        if(pickLocationReceiver == null) {
            pickLocationReceiver = new PickLocationReceiver();
            IntentFilter intentFilter = new IntentFilter("imPickLocationSuccess");
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                r.c(getSafeContext(), pickLocationReceiver, intentFilter);
            }else{
                ContextCompat.registerReceiver(getSafeContext(), pickLocationReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            // The local registration lets the same receiver also get imPickLocationSuccess
            // broadcasts sent through LocalBroadcastManager.
            LocalBroadcastManager.getInstance(getSafeContext()).registerReceiver(pickLocationReceiver, intentFilter);
        }
        NotificationHelper.INSTANCE.cancelAll();

        translations = IMTranslateManager.getInstance().getCachedTranslations(CbIMDataKit.getInstance().getOrderId());
        // An empty map replaces a missing cache, so the put calls in requestTranslation have a map
        // to write into.
        if (translations == null) {
            translations = new HashMap<>();
        }

        ImReportHolder.reporter.reportPageExposure(getActivity());

        ArrayList sendMessageList = new ArrayList<>();

        // sailor下发待发送消息
        if (CbIMDataKit.getInstance().getExtraList() != null && !CbIMDataKit.getInstance().getExtraList().isEmpty()) {
            for (String str : (ArrayList<String>) CbIMDataKit.getInstance().getExtraList()) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }

                TextMessage message = TextMessage.create(str);
                String text = message.getText();

                String trimText = text.replaceAll("\\s", "");
                i.m("SailorImSdk", "getNeedSendList sendMessage message=" + trimText);
                if (TextUtils.isEmpty(trimText)) {
                    continue;
                }

                message.setText(text);
                sendMessageList.add(message);
            }
        }

        // Every kept message goes out in a single sendMessages call, which is made even when the
        // list is empty.
        IMClient.getInstance().sendMessages(sendMessageList);

        i.m("SailorImSdk", "IMSessionFragment onCreate");

        // Back presses are handled through a DelegatingCallback wrapped around this fragment;
        // onDestroy removes it through ActivityUtil.
        ActivityUtil.setupOnBackPressedCallback(this, new DelegatingCallback(this));
    }

    @Override
    public final void onReceiveMsg(ArrayList<SessionMessageEntity> uiMessageList) {
        // An empty list goes straight to the base class with no translation work.
        if (uiMessageList.isEmpty()) {
            super.onReceiveMsg(uiMessageList);
            return;
        }

        i.m(TAG, "onReceiveMsg size=" + uiMessageList.size());
        ArrayList<SessionMessageEntity> translatedMessages = new ArrayList<>();
        ArrayList<TranslateInfo> translateInfos = new ArrayList<>();

        // Entities are marked before super.onReceiveMsg, so they already carry their loading or
        // show-origin extras when the base class takes them. Unlike translateMessages, the sender
        // uid is not checked here.
        for (final SessionMessageEntity sessionMessageEntity : (ArrayList<SessionMessageEntity>) uiMessageList) {
            ImMessage message = sessionMessageEntity.getMessage();
            collectTranslateItems(sessionMessageEntity, message, translatedMessages, translateInfos);
        }

        super.onReceiveMsg(uiMessageList);

        // Scrolls to the newest message after the base class has added the received ones.
        ListViewScrollUtils.scrollToLatest(getMessageListView(), getMessageList());

        // A request is made only if at least one text message still lacks a cached translation.
        // showToastIfError is false and historyTimeLimitMinutes is 10.
        if (!translateInfos.isEmpty()) {
            String orderId = CbIMDataKit.getInstance().getOrderId();
            requestTranslation(translatedMessages, translateInfos, orderId, false, 10L);
        }
    }

    @Override
    public final void onLoadMessageFinished() {
        // Works on the list returned by getMessageList and returns early if it is empty.
        List<SessionMessageEntity> uiMessageList = getMessageList();
        i.m(TAG, "onLoadMessageFinished uiMessageList size=" + uiMessageList.size());
        if (uiMessageList.isEmpty()) {
            return;
        }
        translateMessages(uiMessageList);
    }

    @Override
    public final void onPreSendMessage(SessionMessageEntity sessionMessageEntity) {
        ImReporter.init().reportSendMessage();
        ImMonitor.getInstance().reportSend(1, "total");
        // Reporting comes before the null check, so every send attempt is counted even when there
        // is no message to attach locale info to.
        if (sessionMessageEntity == null || sessionMessageEntity.getMessage() == null) {
            return;
        }

        i.m("SailorImSdk", "onPreSendMessage " + sessionMessageEntity.getId());

        ImMessage message = sessionMessageEntity.getMessage();
        ImManager.getInstance().attachLocaleInfo(message);
    }

    /**
     * Gathers the text messages still needing translation into one batch and sends it with
     * showToastIfError false and a 10-minute history limit. If every text is already cached, no
     * request is made.
     */
    public final void translateMessages(List<SessionMessageEntity> uiMessageList) {
        ArrayList<TranslateInfo> translateInfos = new ArrayList<>();
        ArrayList<SessionMessageEntity> needTranslateItems = new ArrayList<>();
        for (SessionMessageEntity sessionMessageEntity : uiMessageList) {
            ImMessage message = sessionMessageEntity.getMessage();
            // Skips messages whose sender uid matches IMClient.getInstance().getUid(). The Chinese comment says only the
            // other party's messages are translated.
            if (message.getFromUid() != IMClient.getInstance().getUid()) { // 只需要翻译对方数据
                collectTranslateItems(sessionMessageEntity, message, needTranslateItems, translateInfos);
            }
        }
        if (!translateInfos.isEmpty()) {
            this.requestTranslation(needTranslateItems, translateInfos, CbIMDataKit.getInstance().getOrderId(), false, 10L);
        }
    }

    /**
     * 收集需要翻译的文本消息项
     */
    public final void collectTranslateItems(
            SessionMessageEntity entity,
            ImMessage message,
            ArrayList<SessionMessageEntity> needTranslateItems,
            ArrayList<TranslateInfo> translateInfos
    ) {
        // Every text message gets its original text stored. Then one of three things happens: if
        // no translation is needed, show_origin is set; if it is needed and cached, nothing more
        // is done; if it is needed but not cached, loading is set and the message is queued. For
        // example, msgId 42 with no "42" key gets loading true and adds TranslateInfo(42, text).
        if (message instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message;
            long msgId = textMessage.getMsgId();
            String originalText = textMessage.getText();

            entity.getExtras().putString("im_text_msg_origin_text", originalText);
            boolean needTranslate = IMTranslateManager.getInstance().needsTranslation(textMessage);
            if (needTranslate) {
                // Cache keys are the message id as a string, matching the keys that
                // requestTranslation writes.
                if (translations != null && translations.containsKey(String.valueOf(msgId))) {
                    // 取缓存
                    return;
                }
                entity.getExtras().putBoolean("im_text_msg_need_show_loading", true);
                translateInfos.add(new TranslateInfo(msgId, originalText));
                needTranslateItems.add(entity);
            } else {
                entity.getExtras().putBoolean("im_text_msg_show_origin", true);
            }
        } else if (message instanceof GeneralMessage) {
            boolean isVoiceMessage = message instanceof GeneralMessage;
        }
    }

    public final void requestTranslation(
            List<SessionMessageEntity> entities,
            List<TranslateInfo> infos,
            String orderId,
            boolean showToastIfError,
            long historyTimeLimitMinutes
    ) {
        // The locale of the first entity's message is used for the whole batch; if there are no
        // entities it stays empty.
        String locale = "";
        if (entities != null && !entities.isEmpty()) {
            locale = IMTranslateManager.getInstance().getMessageLocale(entities.get(0).getMessage());
        }

        IMTranslateManager.getInstance().batchTranslate2(
                orderId,
                infos,
                historyTimeLimitMinutes,
                locale,
                new IMTranslateManager.TranslateCallback() {
                    @Override
                    public final void onSuccess(List<TranslateInfo> result) {
                        // A missing or empty translated text is not stored, so that message gets
                        // no map entry and can be asked for again later.
                        if (result != null) {
                            for (TranslateInfo item : result) {
                                if (TextUtils.isEmpty(item.text)) {
                                    continue;
                                }
                                translations.put(String.valueOf(item.msgId), item.text);
                            }
                        }
                        // Each requested entity is updated whether or not a translation came back:
                        // loading is turned off, show_origin is set, the translate text is taken
                        // from the map (null when absent), and the row is refreshed by its id.
                        for (SessionMessageEntity entity : entities) {
                            String translation = translations.get(String.valueOf(entity.getMessage().getMsgId()));
                            entity.getExtras().putBoolean("im_text_msg_need_show_loading", false);
                            entity.getExtras().putBoolean("im_text_msg_show_origin", true);
                            entity.getExtras().putString("im_text_msg_translate_text", translation);
                            refreshMessage(entity.getId());
                        }
                        ListViewScrollUtils.scrollToLatestDelayed(getMessageListView(), getMessageList());
                        // A null result still arrives at onSuccess; the toast appears only when
                        // the caller asked for it.
                        if (result == null && showToastIfError) {
                            ToastUtils3.show(getSafeContext(), i18n.getTextOrDefault("IM_auto_translation_error", "Network failure, please try again later"));
                        }
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        i.f(TAG, d.c(throwable, new StringBuilder("requestTranslateService ")), throwable);
                        // Clears the loading state the same way as onSuccess, then calls refreshMessageList() once
                        // instead of updating each entity.
                        for (SessionMessageEntity entity : entities) {
                            String translation = translations.get(String.valueOf(entity.getMessage().getMsgId()));
                            entity.getExtras().putBoolean("im_text_msg_need_show_loading", false);
                            entity.getExtras().putBoolean("im_text_msg_show_origin", true);
                            entity.getExtras().putString("im_text_msg_translate_text", translation);
                        }
                        BIMSessionFragment.this.refreshMessageList();
                        // Within this class only translateMessage passes true, so batch failures
                        // give no toast.
                        if (showToastIfError) {
                            ToastUtils3.show(
                                    getSafeContext(),
                                    i18n.getTextOrDefault("IM_auto_translation_error", "Network failure, please try again later")
                            );
                        }
                    }
                }
        );
    }
    /**
     * Read by CbLeftMsgBottomSideView to tell whether a message already has a translation. It
     * returns null before onCreate runs.
     */
    public final Map<String, String> getTranslations() {
        return translations;
    }

    /**
     * Falls back to the SecurityHelper context when getContext() returns null, as it does once the
     * fragment is detached, for example in a translation callback that arrives late.
     */
    public final Context getSafeContext() {
        if (getContext() != null) {
            return getContext();
        }

        return com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();
    }

    /**
     * Only a TextMessage with a nonzero id and non-empty text goes further; a location message,
     * for example, keeps msgId 0 and returns. A cached translation is shown at once with
     * show_origin false. Otherwise a single-item request is made with the error toast on and a
     * history limit of 0.
     */
    public final void translateMessage(SessionMessageEntity msgEntity) {
        long msgId = 0;
        String text = "";
        if (msgEntity.getMessage() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) msgEntity.getMessage();
            msgId = textMessage.getMsgId();
            text = textMessage.getText();
        }

        if (msgId == 0 || TextUtils.isEmpty(text)) {
            return;
        }
        if (translations != null && translations.containsKey(String.valueOf(msgId))) {
            String translation = translations.get(String.valueOf(msgId));
            msgEntity.getExtras().putString("im_text_msg_translate_text", translation);
            msgEntity.getExtras().putBoolean("im_text_msg_show_origin", false);
            refreshMessage(msgEntity.getId());
        } else {
            requestTranslation(
                    Collections.singletonList(msgEntity),
                    Collections.singletonList(new TranslateInfo(msgId, text)),
                    CbIMDataKit.getInstance().getOrderId(),
                    true,
                    0L
            );
        }
    }
}
