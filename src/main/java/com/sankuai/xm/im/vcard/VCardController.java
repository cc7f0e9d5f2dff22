package com.sankuai.xm.im.vcard;

import android.text.TextUtils;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

/**
 * The users' cards (their names) as the IM holds them: the name that a user's latest kept
 * message carries. This build has no IM server to ask for cards the device lacks.
 */
public final class VCardController {
    private static final VCardController INSTANCE = new VCardController();

    private VCardController() {
    }

    public static VCardController getInstance() {
        return INSTANCE;
    }

    /**
     * The card of uid kept on this device, or null.
     */
    public VCardInfo getLocalVCard(long uid) {
        ImMessage latest = null;
        for (ImMessage message : IMClient.getInstance().getLocalMessages()) {
            if (message.getFromUid() == uid && !TextUtils.isEmpty(message.getFromName())
                    && (latest == null || message.getSts() >= latest.getSts())) {
                latest = message;
            }
        }
        if (latest == null) {
            return null;
        }
        VCardInfo info = new VCardInfo();
        info.name = latest.getFromName();
        return info;
    }

    /**
     * Hands the card of uid to the callback; 10019 when the device holds none.
     */
    public void queryVCard(long uid, Callback<VCardInfo> callback) {
        VCardInfo info = getLocalVCard(uid);
        if (info != null) {
            callback.onSuccess(info);
        } else {
            callback.onFailure(10019, "no vcard of " + uid + " on this device");
        }
    }
}
