/*
 * Chat-panel plugin with a picture icon and image label that, when opened, launches a media picker
 * handing results to a PhotoPickCallback built with this plugin. If the permission check fails it
 * first requests permission, opens the picker on grant, and shows a storage-denied notice only in
 * one denial case.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.compose.foundation.j0;

import com.meituan.android.recce.utils.CommonUtils;
import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.sankuai.xm.base.util.PermissionHelper;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.PermissionUiUtils;
import com.sankuai.xm.integration.mediapicker.MediaPickerBuilder;

public class PhotoPlugin extends Plugin {
    /**
     * Compared with the result code passed to onResult; zero counts as granted.
     */
    public static final int PERMISSION_GRANTED = 0;

    public PhotoPlugin(Context context) {
        this(context, null);
    }

    public PhotoPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.xm_sdk_vd_ic_picture;
    }

    @Override
    public String getPluginName() {
        return getResources().getString(R.string.xm_sdk_image);
    }

    @Override
    public final void onOpen() {
        boolean hasStorage = PermissionHelper.isPermissionGranted(getContext());
        ImLogger.logImuiInfo(j0.b("PhotoPlugin::onOpen::perm result:", hasStorage));
        // Granted already: skip the request round and open the picker at once.
        if (hasStorage) {
            openPickPanel();
        } else {
            PermissionHelper.requestPermission(getContext(), new PermRound() {
                @Override
                public final void onResult(int result, String permission) {
                    if (result == PERMISSION_GRANTED) {
                        openPickPanel();
                    } else if (CommonUtils.contentEquals(permission, "Storage.read") && !hasFlag(262144)) {
                        PermissionUiUtils.showPermissionDenied(getContext(), R.string.xm_sdk_perm_storage);
                    }
                }
            });
        }
    }

    private void openPickPanel() {
        MediaPickerBuilder builder = MediaPickerBuilder.create(getContext());
        builder.setMaxCount();
        builder.setSingleMode();
        // The callback is given this plugin instance.
        builder.pick(new PhotoPickCallback(this));
    }
}
