/*
 * Shows the toolbar container whenever toolbar data arrives and passes the wrapped component to
 * the toolbar when one exists.
 */
package com.sankuai.sailor.homepage.k3;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.model.OptionalComponentWrapper;

/**
 * 接受toolbar的数据更新
 */
public final class ToolbarDataObserver implements Observer<OptionalComponentWrapper> {
    public final K3HomeFragment fragment;

    public ToolbarDataObserver(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final OptionalComponentWrapper optionalComponent) {
        TunnelLogger.logRawTagged("Flash_K3HomeFragment", "handleToolbar observe data:" + optionalComponent);
        // The container becomes visible even when the observed data is null.
        fragment.mToolbarContainer.setVisibility(View.VISIBLE);
        if (fragment.mToolbar != null) {
            // A null wrapper passes null to setToolbarData instead of skipping the call, leaving
            // the toolbar to handle empty data.
            fragment.mToolbar.setToolbarData(optionalComponent != null ? optionalComponent.component : null);
        }
    }
}
