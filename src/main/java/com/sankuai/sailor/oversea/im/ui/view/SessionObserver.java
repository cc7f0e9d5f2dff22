package com.sankuai.sailor.oversea.im.ui.view;

import com.sankuai.xm.ui.SessionUIKit;

import java.lang.ref.WeakReference;

/**
 * Handed to the IM UI kit when a chat opens: it makes the chat page's fragment and keeps a weak
 * reference to it, so the app can reach the open chat (for example its send panel) until the
 * session is released.
 */
public final class SessionObserver implements SessionUIKit.ChatViewConfig {
    public WeakReference<IMSessionFragment> fragmentRef;

    @Override
    public IMSessionFragment newSessionFragment() {
        IMSessionFragment fragment = new IMSessionFragment();
        this.fragmentRef = new WeakReference<>(fragment);
        return fragment;
    }

    public IMSessionFragment getSessionFragment() {
        WeakReference<IMSessionFragment> ref = this.fragmentRef;
        return ref == null ? null : ref.get();
    }

    public void release() {
        WeakReference<IMSessionFragment> ref = this.fragmentRef;
        if (ref != null) {
            ref.clear();
        }
        this.fragmentRef = null;
    }
}
