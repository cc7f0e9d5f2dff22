package com.sankuai.sailor.oversea.im.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.xm.base.util.PermissionHelper;
import com.sankuai.xm.imui.common.panel.plugin.PermRound;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.integration.mediapicker.MediaPickerBuilder;

/**
 * Chat plugin that picks images and videos from the gallery; PhotoPickCallback uploads and sends
 * what was picked, with a loading dialog meanwhile.
 */
public class PhotoWrapperPlugin extends Plugin {
    public AlertDialog loadingDialog;

    public PhotoWrapperPlugin(Context context) {
        super(context, null);
    }

    public PhotoWrapperPlugin(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PhotoWrapperPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return DrawableRes2.im_pop_plugin_photo;
    }

    @Override
    public String getPluginName() {
        return getResources().getString(ImStringResources.xm_sdk_image);
    }

    @Override
    public void onOpen() {
        TunnelLogger.logRawTagged("SailorImSdk", "PhotoWrapperPlugin onOpen");
        if (PermissionHelper.isPermissionGranted(getContext())) {
            openPicker();
        } else {
            PermissionHelper.requestPermission(getContext(), new PermRound() {
                @Override
                public final void onResult(int result, String permission) {
                    // Only a result of exactly 0 opens the picker.
                    if (result == 0) {
                        openPicker();
                    }
                }
            });
        }
    }

    private void openPicker() {
        MediaPickerBuilder builder = MediaPickerBuilder.create(getContext());
        builder.setMaxCount();
        builder.pick(new PhotoPickCallback(this));
    }
}
