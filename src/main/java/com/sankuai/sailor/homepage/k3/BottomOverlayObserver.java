/*
 * Forwards each home response observed from LiveData to the bottom overlay container for binding.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.bottomoverlay.BottomOverlayContainer;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

/**
 * 接收底部overlay的数据更新
 */
public final class BottomOverlayObserver implements Observer<K3HomeResponse> {
    public final BottomOverlayContainer overlay;

    public BottomOverlayObserver(final BottomOverlayContainer overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onChanged(final K3HomeResponse response) {
        // Any Throwable from binding is logged rather than rethrown, so a malformed response
        // cannot break LiveData dispatch.
        try {
            overlay.bindResponse(response);
        } catch (Throwable t) {
            TunnelLogger.logFormattedWithTag("Flash_K3HomeFragment", "update bottom overlay error", t);
        }
    }
}
