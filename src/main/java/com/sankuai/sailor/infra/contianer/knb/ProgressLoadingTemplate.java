/*
 * Default loading view for a web page: it inflates the progress layout, is not fullscreen, reports
 * a 30-second show duration and needs no cleanup on dismiss.
 */
package com.sankuai.sailor.infra.contianer.knb;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.sankuai.sailor.afooddelivery.LayoutResources;
import com.sankuai.titans.base.LoadingViewTemplate;

public class ProgressLoadingTemplate extends LoadingViewTemplate {
    @Override
    public View inflateLoadingView(@NonNull LayoutInflater layoutInflater) {
        // Inflated with a null root, so no parent layout params are applied here.
        return layoutInflater.inflate(LayoutResources.progress_layout, null);
    }

    @Override
    public long getShowDuration() {
        return 30 * 1000;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onDismiss() {
        //无需特殊处理
    }
}
