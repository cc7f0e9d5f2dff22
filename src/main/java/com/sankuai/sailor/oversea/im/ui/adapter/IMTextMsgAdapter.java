package com.sankuai.sailor.oversea.im.ui.adapter;

import java.util.Map;

/**
 * The text message bubble of the chat pages, with the translation below the original.
 */
public class IMTextMsgAdapter extends BaseTextMsgAdapter {

    public IMTextMsgAdapter(Map<String, String> translatedTexts) {
        super(translatedTexts);
    }

    /**
     * The loading state stands in for the bubble while a translation of a received message is
     * pending; own messages are never translated, so they always show their text.
     */
    @Override
    public boolean shouldShowLoading(boolean isSelf, boolean hasTranslatedByServer) {
        return !isSelf && hasTranslatedByServer;
    }
}
