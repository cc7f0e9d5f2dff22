/*
 * Reports exposure for the list's visible items when the view attaches to a window. On detach it
 * cancels the host's height animation, but only when the dynamic-height switch is on.
 */
package com.sankuai.sailor.homepage.kingkong;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;

/**
 * 金刚位 - attach 监听器
 */
public final class KingKongAttachListener implements View.OnAttachStateChangeListener {
    public final KingkongCardDelegate host;

    public KingKongAttachListener(KingkongCardDelegate host) {
        this.host = host;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View view) {
        // The view must be a RecyclerView or the cast fails. Posting defers the report to a later
        // main-thread message instead of running it inside the attach callback.
        view.post(() -> KingkongCardDelegate.reportVisibleItemsExposure((RecyclerView) view));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View view) {
        if (HomePageHornSwitches.isKingkongDynamicHeightEnabled()) {
            host.cancelHeightAnimation();
        }
    }
}
