/*
 * Turns the media picker's result into chat messages. It walks the picked items in order and
 * resolves each one to a file path. Images may be compressed, then uploaded asynchronously, with
 * one PhotoSendCallback per image. Videos become video messages on the spot. A one-element counter
 * and a list pre-sized to the pick count are shared with every PhotoSendCallback. Whichever side
 * brings the counter up to the pick count dismisses the loading dialog, sends all slots in pick
 * order, and hands any compressed files to a WorkerTask. Items that yield no message leave a null
 * slot.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin;

import android.content.Context;

import com.android.meituan.multiprocess.i;
import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.sankuai.meituan.android.knb.util.ImageUtils;
import com.sankuai.sailor.infra.commons.i18nKeyReport.WorkerTask;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.plugin.ImageMessageUtil;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.api.MediaInfoService;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.imui.common.util.MessageUtils;
import com.sankuai.xm.integration.mediapicker.MediaResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PhotoPickCallback implements Callback {
    public final CbPhotoWrapperPlugin plugin;

    public PhotoPickCallback(CbPhotoWrapperPlugin cbPhotoWrapperPlugin) {
        this.plugin = cbPhotoWrapperPlugin;
    }

    @Override
    public final void onFailure(int code, String info) {
        // On failure the error code and info are logged, then a short toast tells the user.
        ImLogger.logImuiErrorMessage("PhotoPlugin.doPickMedia, code = %d, info = %s", Integer.valueOf(code), info);
        Context context = this.plugin.getContext();
        ToastUtils.showShort(ImStringResources.xm_sdk_photo_gallery_open_failed, context);
    }

    @Override
    public final void onSuccess(Object result) {
        int count;
        List list = (List) result;
        // An empty result returns before any loading dialog is shown.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Pre-filled with nulls so that set(index) works and message order follows pick order,
        // whatever order the uploads finish in.
        ArrayList messages = new ArrayList<>(Collections.nCopies(list.size(), null));
        ArrayList compressedPaths = new ArrayList();
        // A one-element array lets every PhotoSendCallback increment the same counter.
        int[] finishedCount = {0};
        CbPhotoWrapperPlugin cbPhotoWrapperPlugin = this.plugin;
        // Kept on the plugin so that PhotoSendCallback can dismiss it later.
        cbPhotoWrapperPlugin.dialog = LoadingDialogs.show(cbPhotoWrapperPlugin.getContext());
        for (int index = 0; index < list.size(); index++) {
            MediaResult mediaResult = (MediaResult) list.get(index);
            // A null entry or null URI still counts as finished, so the batch can complete.
            if (mediaResult != null && mediaResult.getUri() != null) {
                String path = FileUtils.getPathFromUri(cbPhotoWrapperPlugin.getContext(), mediaResult.getUri());
                if (path == null) {
                    finishedCount[0] = finishedCount[0] + 1;
                } else {
                    ImLogger.logImuiInfo("PhotoPlugin::doPickMedia, path = " + path);
                    if (mediaResult.getIndex() == 1) {
                        // Only unselected images are compressed, and each compressed path is
                        // recorded for the later WorkerTask. If compression throws, path keeps the
                        // original file and that file is uploaded.
                        if (!mediaResult.isSelected()) {
                            try {
                                path = ImageUtils.compressAndSaveImage(cbPhotoWrapperPlugin.getContext(), path, 100, 50, "");
                                compressedPaths.add(path);
                            } catch (Exception e) {
                                String tag = ChannelIdRegistry.TAG;
                                i.f("SailorImSdk", "compressAndSaveImage failed ", e);
                            }
                        }
                        // For images the counter is not bumped here. PhotoSendCallback bumps it
                        // when the upload reports back.
                        ImageMessageUtil.uploadImage(path, new PhotoSendCallback(this, finishedCount, path, messages, index, list, compressedPaths));
                    } else {
                        MediaInfoService imService = ServiceManager.getService(MediaInfoService.class);
                        if (imService == null) {
                            // Without the media info service, the video is counted as finished but
                            // gets no message.
                            count = finishedCount[0] + 1;
                        } else {
                            Map<String, String> mediaInfo = imService.getVideoInfo(path);
                            // The duration, width and height entries of the info map become the
                            // int, short and short arguments of the video message.
                            VideoMessage message = MessageUtils.createVideoMessage(path, "", System.currentTimeMillis(), (int) com.google.i18n.phonenumbers.a_2.w(mediaInfo.get("duration"), 0L), (short) com.google.i18n.phonenumbers.a_2.w(mediaInfo.get("width"), 0L), (short) com.google.i18n.phonenumbers.a_2.w(mediaInfo.get("height"), 0L), 0L);
                            message.setStatus(5);
                            messages.set(index, message);
                            count = finishedCount[0] + 1;
                        }
                        finishedCount[0] = count;
                    }
                }
            } else {
                finishedCount[0] = finishedCount[0] + 1;
            }
        }
        // Matches here only when no upload is pending, meaning every item was a video or was
        // skipped. Example: three videos give a count of 3, which equals a size of 3, so the batch
        // is sent now. Any image leaves the send to PhotoSendCallback.
        if (finishedCount[0] == list.size()) {
            LoadingDialogs.dismiss(cbPhotoWrapperPlugin.dialog);
            com.sankuai.xm.im.IMClient.getInstance().sendMessages(messages);
            if (!compressedPaths.isEmpty()) {
                ThreadUtils.execute(new WorkerTask(compressedPaths, 1));
            }
        }
    }
}
