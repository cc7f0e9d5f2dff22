/*
 * Polling callback that PreheatCardDelegate gives to NuclearPollingManager. Each call posts
 * RefreshEvent(4, 2) on the owner's host event stream, and does nothing while host is still null.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import com.sankuai.sailor.flash.event.RefreshEvent;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import rx.functions.Action0;

/**
 * 核按钮轮询 -> 发出刷新事件
 */
public final class NuclearRefreshAction implements Action0 {
    public final PreheatCardDelegate owner;

    public NuclearRefreshAction(PreheatCardDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void call() {
        K3HomeDependencies host = owner.host;
        if (host != null) {
            RefreshEvent event = new RefreshEvent(4, 2);
            host.nonStickyEvents.postValue(event);
        }
    }
}
