/*
 * Receives one result of a batch started by ImageMessageUtil.uploadImages. All callbacks of a
 * batch share one single-element counter array and one message list. Each result decrements the
 * counter, then either appends a built image message or logs the upload error. Only the result
 * that brings the counter to zero calls the completion listener.
 */
package com.sankuai.sailor.oversea.im.plugin;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.sailor.infra.base.venus.PhotoUploader;
import com.sankuai.sailor.infra.base.venus.VenusResult;
import com.sankuai.xm.im.message.bean.ImageMessage;

import java.util.ArrayList;

/**
 * 多张图片批量上传回调：每张图片上传完成后递减计数，最后一张完成时通知监听器
 */
public final class ImageBatchCallback implements PhotoUploader.VenusUploadCallback {
    /**
     * Shared by every callback of the same batch; it starts at the batch size.
     */
    public final int[] counter;
    public final ArrayList messages;
    public final ImageMessageUtil.CompletionListener listener;
    public final String filePath;

    public ImageBatchCallback(int[] counter, ArrayList messages, String filePath, ImageMessageUtil.CompletionListener listener) {
        this.counter = counter;
        this.messages = messages;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public final void onResult(VenusResult result) {
        counter[0]--;
        androidx.compose.animation.c.a(new StringBuilder("result.picUrl="), result.picUrl, "ImageMessageUtil");
        if (!CommonUtils.isEmptyString(result.picUrl)) {
            ImageMessage message = ImageMessageUtil.buildImageMessage(result.picUrl, filePath);
            // Messages are appended in the order results arrive, not in file-path order.
            messages.add(message);
        } else {
            TunnelLogger.logFormattedWithTag("ImageMessageUtil", "upload photo error: {0}", result.errorInfo);
        }
        if (counter[0] == 0) {
            listener.onComplete();
        }
    }
}
