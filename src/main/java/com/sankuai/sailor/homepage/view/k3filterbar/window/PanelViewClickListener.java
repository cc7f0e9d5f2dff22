/*
 * On click, resets the held panel's filter selection through
 * K3FilterBarPanelView.resetFilterSelection.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.view.View;

/**
 * 面板视图点击监听器
 */
public final class PanelViewClickListener implements View.OnClickListener {
    public final K3FilterBarPanelView panelView;

    public PanelViewClickListener(K3FilterBarPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void onClick(View v) {
        K3FilterBarPanelView.resetFilterSelection(panelView);
    }
}
