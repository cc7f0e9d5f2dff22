/*
 * When the hide animation ends, drops every child view of the panel and sets it GONE, so the
 * hidden panel takes no layout space.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HidePanelAnimatorListener extends AnimatorListenerAdapter {

    public final K3FilterBarPanelView panelView;

    public HidePanelAnimatorListener(K3FilterBarPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        panelView.removeAllViews();
        panelView.setVisibility(View.GONE);
    }
}
