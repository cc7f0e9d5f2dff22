/*
 * Receives the outcome of a translation request for a batch of session messages and writes it into
 * each message's extras. On success, non-empty translations are cached in the fragment's
 * translations map keyed by message id. Each requested message then clears its loading flag, takes
 * its cached text and is refreshed one by one, and the list scrolls to the newest message. On
 * error, the same extras are set from whatever the cache already holds, the whole list is
 * refreshed once, and a toast appears only when toastOnError is set.
 */
package com.sankuai.sailor.oversea.im.ui.view;

import android.text.TextUtils;

import androidx.appcompat.app.d;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.network.bean.TranslateInfo;
import com.sankuai.sailor.oversea.im.init.IMTranslateManager;
import com.sankuai.sailor.oversea.im.utils.ListViewScrollUtils;

import java.util.List;

/**
 * 翻译结果回调处理器
 */
public final class TranslateResultHandler implements IMTranslateManager.TranslateCallback {

    /**
     * Owns both the translations cache and the message list; every step here reads and writes
     * through it.
     */
    public final IMSessionFragment fragment;

    public final List<com.sankuai.xm.imui.session.entity.SessionMessageEntity> messages;

    public final boolean toastOnError;

    public TranslateResultHandler(IMSessionFragment fragment,
            List<com.sankuai.xm.imui.session.entity.SessionMessageEntity> messages,
            boolean toastOnError) {
        this.fragment = fragment;
        this.messages = messages;
        this.toastOnError = toastOnError;
    }

    @Override
    public void onSuccess(List<TranslateInfo> translateInfos) {
        if (translateInfos != null) {
            for (TranslateInfo translateInfo : translateInfos) {
                // Entries with empty text are skipped, so a translation cached earlier for that id
                // is kept rather than cleared.
                if (TextUtils.isEmpty(translateInfo.text)) {
                    continue;
                }
                fragment.translations.put(String.valueOf(translateInfo.msgId), translateInfo.text);
            }
        }
        for (com.sankuai.xm.imui.session.entity.SessionMessageEntity entity : messages) {
            // Text is read from the cache, not from translateInfos, so a message absent from this
            // response still gets a translation cached before, or null if there is none.
            String text = fragment.translations.get(String.valueOf(entity.getMessage().getMsgId()));
            entity.getExtras().putBoolean("im_text_msg_need_show_loading", false);
            entity.getExtras().putBoolean("im_text_msg_show_origin", true);
            entity.getExtras().putString("im_text_msg_translate_text", text);
            fragment.refreshMessage(entity.getId());
        }
        // The scroll runs after all rows are refreshed, so the last position reflects the new
        // content.
        ListViewScrollUtils.scrollToLatestDelayed(fragment.getMessageListView(), fragment.getMessageList());
        // A null result reaches onSuccess without an exception; it is reported like a network
        // failure, but only after the messages are refreshed.
        if (translateInfos == null && toastOnError) {
            ToastUtils3.show(fragment.getSafeContext(),
                    fragment.i18nClient.getTextOrDefault("IM_auto_translation_error", "Network failure, please try again " +
                            "later"));
        }
    }

    @Override
    public void onError(Throwable e) {
        final String tag = "IMSessionFragment";
        i.f(tag,
                d.c(e, new StringBuilder("requestTranslateService ")), e);
        for (com.sankuai.xm.imui.session.entity.SessionMessageEntity entity : messages) {
            String text = fragment.translations.get(String.valueOf(entity.getMessage().getMsgId()));
            entity.getExtras().putBoolean("im_text_msg_need_show_loading", false);
            // Here the original is shown only when no cached text exists, whereas onSuccess always
            // sets the flag to true.
            entity.getExtras().putBoolean("im_text_msg_show_origin", TextUtils.isEmpty(text));
            entity.getExtras().putString("im_text_msg_translate_text", text);
        }
        // One refreshMessageList call covers all messages. Unlike onSuccess, this path does not scroll.
        fragment.refreshMessageList();
        if (!toastOnError) {
            return;
        }
        ToastUtils3.show(fragment.getSafeContext(),
                fragment.i18nClient.getTextOrDefault("IM_auto_translation_error", "Network failure, please try again " +
                        "later"));
    }

}
