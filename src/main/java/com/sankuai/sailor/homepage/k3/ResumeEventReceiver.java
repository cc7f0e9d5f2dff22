/*
 * Ignores the event payload and calls refreshHome(1, 1) on the fragment for every event received.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.baseadapter.utils.EventBus;

/**
 * 收到事件后刷新首页
 */
public final class ResumeEventReceiver implements EventBus.EventReceiver {

    public final K3HomeFragment fragment;

    public ResumeEventReceiver(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveEvent(final Object resume) {
        fragment.refreshHome(1, 1);
    }
}
