/*
 * Hosts the chat session screen on top of the SDK's SessionFragment. It supplies custom message,
 * send-panel, title-bar and banner adapters built from the session's common info, and reports send
 * and page metrics. Loaded and received messages pass through collectTranslationItem, which writes
 * display flags into each entity's extras and queues untranslated texts; requestTranslation then
 * sends one batch to IMTranslateManager. The translations map, keyed by message id as a string, is
 * the shared state: onCreate loads it from the cache, collectTranslationItem reads it, it is
 * handed to the text adapter, and LeftMsgBottomSideView reads it through getTranslations. onCreate
 * registers the location receiver, and onDestroy unregisters it and releases the session.
 */
package com.sankuai.sailor.oversea.im.ui.view;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.infra.base.network.bean.IMBanner;
import com.sankuai.sailor.infra.base.network.bean.IMCommonInfo;
import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo;
import com.sankuai.sailor.infra.base.network.bean.IMInputBox;
import com.sankuai.sailor.infra.base.network.bean.IMTitleBar;
import com.sankuai.sailor.network.bean.TranslateInfo;
import com.sankuai.sailor.oversea.im.call.data.model.IMCallRepository;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.init.IMTranslateManager;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.sailor.oversea.im.push.NotificationHelper;
import com.sankuai.sailor.oversea.im.ui.adapter.IMBannerAdapter;
import com.sankuai.sailor.oversea.im.ui.adapter.IMCommonAdapter;
import com.sankuai.sailor.oversea.im.ui.adapter.IMGeneralMsgAdapter;
import com.sankuai.sailor.oversea.im.ui.adapter.IMLocationMsgAdapter;
import com.sankuai.sailor.oversea.im.ui.adapter.IMSendPanelAdapter;
import com.sankuai.sailor.oversea.im.ui.adapter.IMTextMsgAdapter;
import com.sankuai.sailor.oversea.im.ui.adapter.IMTitleBarAdapter;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.DeliveryMethodNoteBean;
import com.sankuai.sailor.oversea.im.utils.ActivityUtil;
import com.sankuai.sailor.oversea.im.utils.ListViewScrollUtils;
import com.sankuai.waimai.foundation.utils.FoundationCollectionUtils;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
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
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class IMSessionFragment extends SessionFragment implements ActivityUtil.BackPressListener {
    /**
     * Maps a message id, as a decimal string, to its translated text; null until onCreate fills it
     * from the per-order cache or with an empty map. An entry with an empty value still counts as
     * known, so it is not requested again, but the original stays shown.
     */
    public Map<String, String> translations = null;

    /**
     * Created once in createTitleBarAdapter and reused; onResume and onBackPressed check it for
     * null before use.
     */
    public IMTitleBarAdapter titleBarAdapter;

    /**
     * Replaced by each createSendPanelAdapter call.
     */
    public IMSendPanelAdapter sendPanelAdapter;
    public final I18nClient i18nClient = I18nFacade.getClient("4", "jjysnlzwvi");


    /**
     * Static, so shared by every instance: onCreate sets it false, onDestroyView sets it true, and
     * it starts true before any fragment is created.
     */
    public static boolean viewDestroyed = true;

    @Override
    public final void onQueryMsgResult(final int resCode, final String info, final ArrayList<SessionMessageEntity> result, final int type, final boolean isFirstPage) {
        super.onQueryMsgResult(resCode, info, result, type, isFirstPage);
        // The base handling has already run; only results of type 2 go on to translation, and an
        // empty result is just logged.
        if (type == 2) {
            if (result.isEmpty()) {
                TunnelLogger.logRawTagged("IMSessionFragment", "onQueryMsgResult resCode=" + resCode + " info=" + info);
                return;
            }
            TunnelLogger.logRawTagged("IMSessionFragment", "onQueryMsgResult size=" + result.size() + " type=" + type);
            translateMessages(result);
        }
    }

    @Override
    public final IMsgViewAdapter createMsgViewAdapter() {
        // Maps message view types to this module's adapters; any type other than 0, 8 or 16 falls
        // back to the base mapping.
        return new MsgViewAdapter() {
            @Override
            public final ICommonAdapter getCommonAdapter() {
                return new IMCommonAdapter();
            }

            @Override
            public final IExtraAdapter getExtraAdapter(int type) {
                if (type == 0) {
                    // Receives the translations field as it stands when this adapter is created;
                    // the map is not copied here.
                    return new IMTextMsgAdapter(translations);
                } else if (type == 8) {
                    return new IMLocationMsgAdapter();
                } else if (type == 16) {
                    return new IMGeneralMsgAdapter(IMSessionFragment.this.getContext());
                } else {
                    return super.getExtraAdapter(type);
                }
            }
        };
    }

    @Override
    public final ISendPanelAdapter createSendPanelAdapter() {
        // Common info is read twice with separate null checks, and either part is passed as null
        // when absent. The quick-message list is passed only when it holds at least one entry.
        IMCommonInfo commonInfo = ImSessionManager.getInstance().getCommonInfo();
        IMInputBox inputBox = null;
        if (commonInfo != null && commonInfo.inputBox != null) {
            inputBox = commonInfo.inputBox;
        }
        IMCommonInfo commonInfo2 = ImSessionManager.getInstance().getCommonInfo();
        List<String> s = null;
        if (commonInfo2 != null && FoundationCollectionUtils.isNotEmpty(commonInfo2.commonMessage)) {
            s = commonInfo2.commonMessage;
        }
        sendPanelAdapter = new IMSendPanelAdapter(inputBox, s);
        return sendPanelAdapter;
    }

    @Override
    public final TitleBarAdapter createTitleBarAdapter() {
        // The adapter is built only once, but courier info and the back listener below are rebound
        // on every call, so the title reflects the latest common info.
        if (titleBarAdapter == null) {
            titleBarAdapter = new IMTitleBarAdapter();
        }
        IMCommonInfo commonInfo = ImSessionManager.getInstance().getCommonInfo();
        IMTitleBar imTitleBar = null;
        if (commonInfo != null && commonInfo.title != null) {
            imTitleBar = commonInfo.title;
        }
        IMCommonInfo commonInfo2 = ImSessionManager.getInstance().getCommonInfo();
        IMDeliveryTaskInfo deliveryTaskDTO = null;
        if (commonInfo2 != null && commonInfo2.deliveryTaskDTO != null) {
            deliveryTaskDTO = commonInfo2.deliveryTaskDTO;
        }
        titleBarAdapter.bindCourierInfo(imTitleBar, deliveryTaskDTO);
        titleBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Click tracking runs before the activity is closed.
                AopHelper.onViewClick(v);
                titleBarAdapter.finishActivitySafely(getActivity(), v);
            }
        });
        return titleBarAdapter;
    }

    @Override
    public final void onLoadMessageFinished() {
        // Translates the whole list the UI holds once a load completes; an empty list sends
        // nothing.
        List<SessionMessageEntity> uiMessageList = getMessageList();
        TunnelLogger.logRawTagged("IMSessionFragment", "onLoadMessageFinished uiMessageList size=" + uiMessageList.size());
        if (!uiMessageList.isEmpty()) {
            translateMessages(uiMessageList);
        }
    }

    @Override
    public final void onPostSendMessage(int resCode, SessionMessageEntity entity) {
        // Every result code is reported here first; resCode 0 counts as success and any other
        // value as failure.
        ImMonitor.getInstance().reportMsgSend(resCode);
        if (Objects.nonNull(entity)) {
            TunnelLogger.logRawTagged("SailorImSdk", "onPostSendMessage " + entity.toString() + "resCode=" + resCode);
        }
        if (resCode == 0) {
            ImReporter.init().reportSendMessageSuccess();
            ImMonitor.getInstance().reportSend(1, "sendStatus");
            // Messages of type 4 also report to sendPicStatus, using 1 for success and 2 for
            // failure, the same values as sendStatus.
            if (Objects.nonNull(entity) && Objects.nonNull(entity.getMessage()) && entity.getMessage().getMsgType() == 4) {
                ImMonitor.getInstance().reportCamera(1, "sendPicStatus");
            }
        } else {
            // The failure report carries errorCode, plus messageType when both entity and message
            // exist; e.g. resCode 7 on a type-1 message gives {errorCode=7, messageType=1}.
            HashMap<String, String> reportParams = new HashMap<>();
            reportParams.put("errorCode", String.valueOf(resCode));
            if (Objects.nonNull(entity) && Objects.nonNull(entity.getMessage())) {
                reportParams.put("messageType", String.valueOf(entity.getMessage().getMsgType()));
            }
            ImReporter.init().reportSendMessageFail(reportParams);
            ImMonitor.getInstance().reportSend(2, "sendStatus");
            if (Objects.nonNull(entity) && Objects.nonNull(entity.getMessage()) && entity.getMessage().getMsgType() == 4) {
                ImMonitor.getInstance().reportCamera(2, "sendPicStatus");
            }
        }
    }

    @Override
    public final void onPreSendMessage(SessionMessageEntity entity) {
        // Counted under total before the send result is known.
        ImReporter.init().reportSendMessage();
        ImMonitor.getInstance().reportSend(1, "total");

        if (Objects.nonNull(entity) && Objects.nonNull(entity.getMessage())) {
            TunnelLogger.logRawTagged("SailorImSdk", "onPreSendMessage " + entity.getId());
            // Locale info is attached to the outgoing message here, before it is sent, and only
            // when both entity and message are non-null.
            ImManager.getInstance().attachLocaleInfo(entity.getMessage());
        }
    }

    @Override
    public final void onQueryMessageListResult(final int resCode, final ArrayList<SessionMessageEntity> messageList) {
        // Follows the same translation path as onLoadMessageFinished, but an empty list stops
        // after logging the result code.
        if (messageList.isEmpty()) {
            TunnelLogger.logRawTagged("IMSessionFragment", "onQueryMessageListResult resCode=" + resCode);
            return;
        }
        TunnelLogger.logRawTagged("IMSessionFragment", "onQueryMessageListResult size=" + messageList.size());
        translateMessages(messageList);
    }

    /**
     * 收集需要翻译的消息项到 messagesToTranslate 和 translateInfos，不触发翻译请求
     */
    public final void collectTranslationItem(SessionMessageEntity entity, ImMessage msg,
                                        ArrayList<SessionMessageEntity> messagesToTranslate,
                                        ArrayList<TranslateInfo> translateInfos) {
        // Text messages always record their original text; the flags then depend on whether
        // translation is needed and whether the translations map already holds this id.
        if (msg instanceof TextMessage) {
            TextMessage textMsg = (TextMessage) msg;
            final long msgId = textMsg.getMsgId();
            final String originText = textMsg.getText();
            entity.getExtras().putString("im_text_msg_origin_text", originText);
            if (IMTranslateManager.getInstance().needsTranslation(textMsg)) {
                // Cached hit: no loading and no request, and the original is shown only when the
                // cached text is empty. E.g. translations {"42":"Hola"} with msgId 42 gives
                // loading=false, show_origin=false, translate_text="Hola".
                if (translations != null && translations.containsKey(String.valueOf(msgId))) {
                    String translatedText = translations.get(String.valueOf(msgId));
                    entity.getExtras().putBoolean("im_text_msg_need_show_loading", false);
                    entity.getExtras().putBoolean("im_text_msg_show_origin", TextUtils.isEmpty(translatedText));
                    entity.getExtras().putString("im_text_msg_translate_text", translatedText);
                } else {
                    // Cache miss: the bubble shows the original with loading on, and the id and
                    // text join the batch. The entity and its TranslateInfo are added at matching
                    // positions in the two lists.
                    entity.getExtras().putBoolean("im_text_msg_need_show_loading", true);
                    entity.getExtras().putBoolean("im_text_msg_show_origin", true);
                    translateInfos.add(new TranslateInfo(msgId, originText));
                    messagesToTranslate.add(entity);
                }
            } else {
                // No translation needed: the original is shown with no loading.
                entity.getExtras().putBoolean("im_text_msg_need_show_loading", false);
                entity.getExtras().putBoolean("im_text_msg_show_origin", true);
            }
        } else if (msg instanceof GeneralMessage) {
            GeneralMessage noteMsg = (GeneralMessage) msg;
            // Only GeneralMessage type 1 is handled. Its data bytes are decoded as UTF-8 JSON into
            // DeliveryMethodNoteBean, and only a non-empty freeTypeNote goes on.
            if (noteMsg.getType() == 1) {
                String bodyJson = new String(noteMsg.getData(), StandardCharsets.UTF_8);
                Gson gson = new Gson();
                DeliveryMethodNoteBean note = gson.fromJson(bodyJson, DeliveryMethodNoteBean.class);
                String freeTypeNote = note.freeTypeNote;
                if (!TextUtils.isEmpty(freeTypeNote)) {
                    final long msgId = noteMsg.getMsgId();
                    entity.getExtras().putString("im_text_msg_origin_text", freeTypeNote);
                    if (IMTranslateManager.getInstance().needsTranslation(noteMsg)) {
                        // Unlike the text branch, this branch never sets the loading flag, and a
                        // cached hit leaves show_origin as it was.
                        if (translations != null && translations.containsKey(String.valueOf(msgId))) {
                            String translatedText = translations.get(String.valueOf(msgId));
                            entity.getExtras().putString("im_text_msg_translate_text", translatedText);
                        } else {
                            entity.getExtras().putBoolean("im_text_msg_show_origin", true);
                            translateInfos.add(new TranslateInfo(msgId, freeTypeNote));
                            messagesToTranslate.add(entity);
                        }
                    } else {
                        entity.getExtras().putBoolean("im_text_msg_show_origin", true);
                    }
                }
            }
        }
    }

    /**
     * Read by LeftMsgBottomSideView to decide whether a bubble already has a translation; returns
     * the field itself, not a copy.
     */
    public final Map<String, String> getTranslations() {
        return translations;
    }

    /**
     * Builds one batch from a list. Messages whose sender uid equals the logged-in client's uid
     * are skipped, the rest go through collectTranslationItem, and a request with timeout value 10
     * and no error toast is sent only when something was queued.
     */
    public final void translateMessages(List<SessionMessageEntity> messages) {
        ArrayList<SessionMessageEntity> messagesToTranslate = new ArrayList<>();
        ArrayList<TranslateInfo> translateInfos = new ArrayList<>();

        for (SessionMessageEntity entity : messages) {
            ImMessage msg = entity.getMessage();
            if (msg.getFromUid() == IMClient.getInstance().getUid()) {
                // 自己发送的消息不翻译
                continue;
            }
            collectTranslationItem(entity, msg, messagesToTranslate, translateInfos);
        }

        if (!translateInfos.isEmpty()) {
            requestTranslation(messagesToTranslate, translateInfos, ImSessionManager.getInstance().getOrderId(), false, 10L);
        }
    }

    /**
     * 统一的翻译请求方法
     */
    public final void requestTranslation(List<SessionMessageEntity> messagesToTranslate,
                                    List<TranslateInfo> translateInfos,
                                    String orderId, boolean showToastOnError, long translateTimeout) {
        // The locale for the whole batch is taken from the first message only; with no messages it
        // stays an empty string.
        String messageLocale = "";
        if (messagesToTranslate != null && !messagesToTranslate.isEmpty()) {
            messageLocale = IMTranslateManager.getInstance()
                    .getMessageLocale(messagesToTranslate.get(0).getMessage());
        }
        // Results come back through TranslateResultHandler, which is given this fragment, the same
        // entity list and the toast flag.
        IMTranslateManager.getInstance()
                .batchTranslate2(orderId, translateInfos, translateTimeout, messageLocale,
                        new TranslateResultHandler(this, messagesToTranslate, showToastOnError));
    }

    /**
     * Handles one message on demand. The id and text come from a TextMessage, or from the
     * freeTypeNote of a type-1 GeneralMessage. Nothing happens when the id is 0 or the text is
     * empty, as with a GeneralMessage of another type.
     */
    public final void translateMessage(final SessionMessageEntity entity) {
        long msgId = 0;
        String originText = "";
        if (entity.getMessage() instanceof TextMessage) {
            TextMessage textMsg = (TextMessage) entity.getMessage();
            msgId = textMsg.getMsgId();
            originText = textMsg.getText();
        } else if (entity.getMessage() instanceof GeneralMessage) {
            GeneralMessage noteMsg = (GeneralMessage) entity.getMessage();
            msgId = noteMsg.getMsgId();
            if (noteMsg.getType() == 1) {
                String bodyJson = new String(noteMsg.getData(), StandardCharsets.UTF_8);
                Gson gson = new Gson();
                DeliveryMethodNoteBean note = gson.fromJson(bodyJson, DeliveryMethodNoteBean.class);
                originText = note.freeTypeNote;
            }
        }
        if (msgId != 0 && !TextUtils.isEmpty(originText)) {
            // A cached translation is shown at once and only that row is refreshed by entity id;
            // otherwise a one-item request is sent with the error toast on and timeout 0.
            if (translations != null && translations.containsKey(String.valueOf(msgId))) {
                String translatedText = translations.get(String.valueOf(msgId));
                entity.getExtras().putString("im_text_msg_translate_text", translatedText);
                entity.getExtras().putBoolean("im_text_msg_show_origin", false);
                refreshMessage(entity.getId());
            } else {
                requestTranslation(Collections.singletonList(entity),
                        Collections.singletonList(new TranslateInfo(msgId, originText)),
                        ImSessionManager.getInstance().getOrderId(), true, 0L);
            }
        }
    }

    @Override
    public final IBannerAdapter createBannerAdapter() {
        // Returns null when the channel config disables banners; otherwise an adapter is always
        // created, possibly with null info.
        if (ImConstant.channelConfig.isBannerEnabled()) {
            IMCommonInfo commonInfo = ImSessionManager.getInstance().getCommonInfo();
            IMBanner bannerInfo = null;
            // Channel 517 uses stateBar and 515 uses courierBanner; any other channel, or a
            // missing field, leaves the info null.
            if (commonInfo == null) {
                bannerInfo = null;
            } else if (ImConstant.channelId == 517 && commonInfo.stateBar != null) {
                bannerInfo = commonInfo.stateBar;
            } else if (ImConstant.channelId == 515 && commonInfo.courierBanner != null) {
                bannerInfo = commonInfo.courierBanner;
            }
            return new IMBannerAdapter(bannerInfo, getContext());
        }
        return null;
    }

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    public LocationPickReceiver locationReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImMonitor.getInstance().reportOpenChatPage();
        ImReporter.init().reportPageEnterSuccess(ImSessionManager.getInstance().getOrderId());
        // The null check registers only one receiver per instance. It is registered both as a
        // non-exported context receiver and with LocalBroadcastManager for the same
        // imPickLocationSuccess action, so either delivery path reaches it.
        if (locationReceiver == null) {
            locationReceiver = new LocationPickReceiver();
            IntentFilter filter = new IntentFilter("imPickLocationSuccess");
            ContextCompat.registerReceiver(getSafeContext(), locationReceiver, filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            LocalBroadcastManager.getInstance(getSafeContext()).registerReceiver(locationReceiver, filter);
        }
        // Notifications are cleared on entering the chat and again in each onResume.
        viewDestroyed = false;
        NotificationHelper.INSTANCE.cancelAll();
        // Seeded from the cache for the current order id, so messages translated earlier for that
        // order show without a new request; a null cache becomes an empty map.
        translations = IMTranslateManager.getInstance().getCachedTranslations(ImSessionManager.getInstance().getOrderId());
        if (translations == null) {
            translations = new HashMap<>();
        }
        ImReportHolder.reporter.reportPageExposure(getActivity());
        TunnelLogger.logRawTagged("SailorImSdk", "IMSessionFragment onCreate");
        IMCallRepository.INSTANCE.fetchCallChannels(null);
        // Back presses are routed to onBackPressed through ActivityUtil; onDestroy removes this
        // callback.
        ActivityUtil.setupOnBackPressedCallback(this, this);
    }

    /**
     * Back is handled only when a title bar adapter exists; it closes the chat the way its back
     * button does.
     */
    @Override
    public void onBackPressed() {
        if (titleBarAdapter != null) {
            IMTitleBarAdapter.finishActivitySafely(getActivity(), null);
        }
    }

    /**
     * Falls back to SecurityHelper's context when the fragment has no context, so receiver
     * registration and unregistration still get a context while detached.
     */
    public final Context getSafeContext() {
        if (getContext() != null) {
            return getContext();
        }
        return SecurityHelper.getContext();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both registrations made in onCreate are undone first; then the cached list is cleared,
        // and the session is released last.
        getSafeContext().unregisterReceiver(locationReceiver);
        LocalBroadcastManager.getInstance(getSafeContext()).unregisterReceiver(locationReceiver);
        ImSessionManager.getInstance().getCachedList().clear();
        ActivityUtil.removeBackCallback(this);
        ImSessionManager.getInstance().releaseSession();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only the static flag changes here; the receivers and the session stay until onDestroy.
        viewDestroyed = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears notifications each time the chat comes back to the foreground, and dismisses any
        // dialog the title bar left open.
        NotificationHelper.INSTANCE.cancelAll();
        if (titleBarAdapter != null) {
            titleBarAdapter.dismissDialog();
        }
    }

    @Override
    public final void onReceiveMsg(final ArrayList<SessionMessageEntity> entityList) {
        // An empty batch is treated as a possible recall or delete, so the whole list is reloaded
        // instead of translated.
        if (entityList.isEmpty()) {
            TunnelLogger.logRawTagged("IMSessionFragment", "onReceiveMsg size=0, trigger refresh for possible recall/delete");
            refreshMessageList();
            return;
        }
        TunnelLogger.logRawTagged("IMSessionFragment", "onReceiveMsg size=" + entityList.size());
        ArrayList<SessionMessageEntity> messagesToTranslate = new ArrayList<>();
        ArrayList<TranslateInfo> translateInfos = new ArrayList<>();

        // Unlike translateMessages, received messages are not filtered by sender. Extras are
        // filled before the list is passed to super.onReceiveMsg, so the entities carry them when
        // handed on; the view then scrolls to the newest message, and the batch request goes out
        // last.
        for (SessionMessageEntity entity : entityList) {
            ImMessage msg = entity.getMessage();
            collectTranslationItem(entity, msg, messagesToTranslate, translateInfos);
        }
        super.onReceiveMsg(entityList);
        ListViewScrollUtils.scrollToLatest(getMessageListView(), getMessageList());
        if (!translateInfos.isEmpty()) {
            requestTranslation(messagesToTranslate, translateInfos,
                    ImSessionManager.getInstance().getOrderId(), false, 10L);
        }
    }
}
