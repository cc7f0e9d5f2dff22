/*
 * Holds the PouchManager that created it and is set as the action listener on each new PouchAdView
 * that PouchManager.render creates.
 */
package com.sankuai.clc.ad.pouch.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.clc.ad.pouch.core.view.PouchAdView;

import java.util.HashMap;

public final class PouchEventListener implements PouchAdView.PouchActionListener {

    public final PouchManager manager;

    public PouchEventListener(PouchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(@NonNull String str, @Nullable HashMap hashMap) {
        manager.getClass();
    }
}
