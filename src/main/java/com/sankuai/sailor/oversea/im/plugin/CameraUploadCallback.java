/*
 * Handles the result of uploading one camera photo. It closes the plugin's loading dialog and logs
 * the returned URL. When the URL is non-empty, it builds an image message from that URL and the
 * local file path and sends it at once, as a single message.
 */
package com.sankuai.sailor.oversea.im.plugin;

import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.sailor.infra.base.venus.PhotoUploader;
import com.sankuai.sailor.infra.base.venus.VenusResult;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.xm.im.IMClient;

/**
 * 相机：图片上传结果回调
 */
public final class CameraUploadCallback implements PhotoUploader.VenusUploadCallback {
    public final String filePath;
    public final CameraWrapperPlugin plugin;

    public CameraUploadCallback(CameraWrapperPlugin plugin, String path) {
        this.plugin = plugin;
        filePath = path;
    }

    @Override
    public final void onResult(VenusResult result) {
        LoadingDialogs.dismiss(plugin.loadingDialog);
        androidx.compose.animation.c.a(new StringBuilder("result.picUrl="), result.picUrl, "CameraWrapperPlugin");
        // With an empty URL the dialog is still closed above, but no message is sent.
        if (!CommonUtils.isEmptyString(result.picUrl)) {
            IMClient.getInstance().sendMessage(ImageMessageUtil.buildImageMessage(result.picUrl, filePath), false);
        }
    }
}
