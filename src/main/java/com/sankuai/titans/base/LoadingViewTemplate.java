package com.sankuai.titans.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.sankuai.titans.protocol.webcompat.elements.ILoadingViewTemplate;

/**
 * The container's loading view: a spinner over the page area for at most ten seconds.
 */
public class LoadingViewTemplate implements ILoadingViewTemplate {

    private static final long SHOW_DURATION = 10 * 1000;

    @Override
    public View inflateLoadingView(LayoutInflater inflater) {
        return new ProgressBar(inflater.getContext());
    }

    @Override
    public long getShowDuration() {
        return SHOW_DURATION;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onDismiss() {
    }
}
