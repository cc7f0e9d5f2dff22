/*
 * Handles one result of a multi-photo upload for a photo pick. Every callback of the pick shares a
 * counter that counts results upward. They also share a message list whose slots follow pick
 * order, and a successful result fills its own slot at index with a built image message.
 */
package com.sankuai.sailor.oversea.im.plugin;

import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.sailor.infra.base.venus.PhotoUploader;
import com.sankuai.sailor.infra.base.venus.VenusResult;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.IMClient;

import java.util.ArrayList;
import java.util.List;

public final class PhotoUploadCallback implements PhotoUploader.VenusUploadCallback {
    public final PhotoPickCallback owner;
    public final int[] counter;
    public final String filePath;
    public final ArrayList messages;
    public final int index;
    public final List list;
    public final ArrayList callbacks;

    public PhotoUploadCallback(PhotoPickCallback owner, int[] counter, String filePath, ArrayList messages, int index, List list, ArrayList callbacks) {
        this.owner = owner;
        this.counter = counter;
        this.filePath = filePath;
        this.messages = messages;
        this.index = index;
        this.list = list;
        this.callbacks = callbacks;
    }

    @Override
    public final void onResult(VenusResult venusResult) {
        // Counts up from zero toward list.size(), unlike ImageBatchCallback, which counts down.
        counter[0]++;
        androidx.compose.animation.c.a(new StringBuilder("result.picUrl="), venusResult.picUrl, "PhotoWrapperPlugin");

        if (!CommonUtils.isEmptyString(venusResult.picUrl)) {
            ImageMessage message = ImageMessageUtil.buildImageMessage(venusResult.picUrl, filePath);
            // messages must already hold a slot at index; a failed upload leaves that slot as it
            // was.
            messages.set(index, message);
        }

        // Only the last upload to return dismisses the dialog, sends all messages in one call and
        // hands the compressed files to a CompressedImageDeleter.
        if (counter[0] == list.size()) {
            LoadingDialogs.dismiss(owner.plugin.loadingDialog);
            IMClient.getInstance().sendMessages(messages);
            if (!callbacks.isEmpty()) {
                ThreadUtils.execute(new CompressedImageDeleter(callbacks));
            }
        }
    }
}
