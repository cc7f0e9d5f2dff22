/*
 * Receives one image upload's result and moves the batch that PhotoPickCallback began toward
 * completion. Every field is state shared with that caller: the counter, the message slots and
 * compressed paths are the same objects for every image in the batch, while path and index belong
 * to this image. The callback that makes the counter equal to the pick count dismisses the dialog,
 * sends every slot and schedules compressed-file handling.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin;

import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.sailor.infra.base.venus.PhotoUploader;
import com.sankuai.sailor.infra.base.venus.VenusResult;
import com.sankuai.sailor.infra.commons.i18nKeyReport.WorkerTask;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.oversea.im.plugin.ImageMessageUtil;
import com.sankuai.xm.im.message.bean.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public final class PhotoSendCallback implements PhotoUploader.VenusUploadCallback {
    public final PhotoPickCallback pickCallback;
    public final int[] finishedCount;
    public final String path;
    public final ArrayList messages;
    public final int index;
    public final List results;
    public final ArrayList compressedPaths;

    public PhotoSendCallback(PhotoPickCallback pickCallback, int[] finishedCount, String path, ArrayList messages, int index, List results, ArrayList compressedPaths) {
        this.pickCallback = pickCallback;
        this.finishedCount = finishedCount;
        this.path = path;
        this.messages = messages;
        this.index = index;
        this.results = results;
        this.compressedPaths = compressedPaths;
    }

    @Override
    public final void onResult(VenusResult venusResult) {
        ImageMessage imMessage;
        int count = this.finishedCount[0];
        // The counter is bumped even when the upload yields no URL, so a failed image cannot stall
        // the batch.
        this.finishedCount[0] = count + 1;
        String tag = CbPhotoWrapperPlugin.TAG;
        androidx.compose.animation.c.a(new StringBuilder("result.picUrl="), venusResult.picUrl, tag);
        // An empty URL leaves this image's slot null.
        if (!CommonUtils.isEmptyString(venusResult.picUrl)) {
            imMessage = ImageMessageUtil.buildImageMessage(venusResult.picUrl, this.path);
            this.messages.set(this.index, imMessage);
        }
        // Example: with two images and one video, the loop counts the video as 1, and the two
        // uploads bring the counter to 3, which equals the size of 3; the later of the two uploads
        // to report back sends the batch.
        if (this.finishedCount[0] == this.results.size()) {
            PhotoPickCallback photoPickCallback = this.pickCallback;
            LoadingDialogs.dismiss(photoPickCallback.plugin.dialog);
            com.sankuai.xm.im.IMClient.getInstance().sendMessages(this.messages);
            ArrayList paths = this.compressedPaths;
            if (!paths.isEmpty()) {
                ThreadUtils.execute(new WorkerTask(paths, 1));
            }
        }
    }
}
