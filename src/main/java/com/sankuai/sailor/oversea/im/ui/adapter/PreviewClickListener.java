/*
 * Opens the image previewer on click for the given image list, starting at currentUrl. The
 * activity is looked up from the message adapter's context only at click time, after AopHelper has
 * recorded the click.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.view.View;

import com.sankuai.sailor.infra.base.preview.ImagePreviewHandler;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.xm.base.util.ActivityUtils;

import java.util.List;

public final class PreviewClickListener implements View.OnClickListener {

    public final IMGeneralMsgAdapter adapter;
    /**
     * A raw list, passed to the previewer unchanged.
     */
    public final List previewImages;
    public final String currentUrl;

    public PreviewClickListener(IMGeneralMsgAdapter adapter, List previewImages, String currentUrl) {
        this.adapter = adapter;
        this.previewImages = previewImages;
        this.currentUrl = currentUrl;
    }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        ImagePreviewHandler.openPreview(ActivityUtils.findActivity(adapter.context), previewImages, currentUrl);
    }
}
