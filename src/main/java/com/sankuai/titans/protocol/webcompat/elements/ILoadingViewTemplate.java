package com.sankuai.titans.protocol.webcompat.elements;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The view shown while a page loads.
 */
public interface ILoadingViewTemplate {
    View inflateLoadingView(LayoutInflater inflater);

    /** How long it shows at most, in milliseconds. */
    long getShowDuration();

    /** Whether it covers the title bar too. */
    boolean isFullscreen();

    void onDismiss();
}
