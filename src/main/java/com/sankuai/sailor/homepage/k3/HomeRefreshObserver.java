/*
 * Ignores the emitted integer and, on every change, asks the fragment to update its header
 * background.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

/**
 * 数据变化时更新头部背景
 */
public final class HomeRefreshObserver implements Observer<Integer> {
    public final K3HomeFragment fragment;

    public HomeRefreshObserver(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Integer integer) {
        fragment.updateHeaderBackground();
    }
}
