package com.sankuai.xm.ui;

import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.vcard.VCardController;
import com.sankuai.xm.im.vcard.VCardKey;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

/**
 * The IM UI kit's access to what the screens show of the IM: the users' cards.
 */
public final class UiManager {
    private static final UiManager INSTANCE = new UiManager();

    private UiManager() {
    }

    public static UiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the card of the key's user to the callback (see VCardController.queryVCard).
     */
    public void queryVCard(VCardKey key, ResultCallback<VCardInfo> callback) {
        VCardController.getInstance().queryVCard(key.uid, callback);
    }
}
