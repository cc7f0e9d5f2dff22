package com.sankuai.sailor.oversea.im.cb_im.ui.view;

import com.sankuai.xm.ui.SessionUIKit;

import java.lang.ref.WeakReference;

/**
 * Handed to the IM UI kit when a merchant chat opens: it makes the chat page's fragment and keeps
 * a weak reference to it until CbIMDataKit drops this config.
 */
public final class CbIMChatViewConfig implements SessionUIKit.ChatViewConfig {
    public WeakReference<BIMSessionFragment> fragmentRef;

    public BIMSessionFragment newSessionFragment() {
        BIMSessionFragment fragment = new BIMSessionFragment();
        this.fragmentRef = new WeakReference<>(fragment);
        return fragment;
    }

    public BIMSessionFragment getSessionFragment() {
        WeakReference<BIMSessionFragment> ref = this.fragmentRef;
        return ref == null ? null : ref.get();
    }
}
