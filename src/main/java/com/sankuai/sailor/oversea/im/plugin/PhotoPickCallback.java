/*
 * Turns a list of picked media into one batch of IM messages, keeping pick order. It shows a
 * loading dialog and resolves each item to a file path. Images are uploaded through
 * ImageMessageUtil with a PhotoUploadCallback, which gets the shared counter, the slot list, the
 * item's index and the list of compressed copies. Videos become VideoMessages at once. When the
 * counter matches the list size on return, it dismisses the dialog, sends the slots and deletes
 * the compressed copies in the background.
 */
package com.sankuai.sailor.oversea.im.plugin;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.sankuai.meituan.android.knb.util.ImageUtils;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.api.MediaInfoService;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.common.util.MessageUtils;
import com.sankuai.xm.integration.mediapicker.MediaResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PhotoPickCallback implements Callback {
    public final PhotoWrapperPlugin plugin;

    public PhotoPickCallback(PhotoWrapperPlugin photoWrapperPlugin) {
        this.plugin = photoWrapperPlugin;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Slots are pre-filled with nulls so each result can be stored by its pick index with
        // set(i, ...). This keeps the order even when uploads finish out of order.
        ArrayList arrayList = new ArrayList(Collections.nCopies(list.size(), null));
        ArrayList arrayList2 = new ArrayList();
        // Number of picked items already handled; the batch is sent once it reaches list.size()
        int[] iArr = new int[1];
        final PhotoWrapperPlugin photoWrapperPlugin = this.plugin;
        photoWrapperPlugin.loadingDialog = LoadingDialogs.show(photoWrapperPlugin.getContext());
        for (int i = 0; i < list.size(); i++) {
            MediaResult mediaResult = (MediaResult) list.get(i);
            // A missing result or URI counts as handled but leaves its slot null. The same holds
            // for an unresolvable path or a missing MediaInfoService.
            if (mediaResult == null || mediaResult.getUri() == null) {
                iArr[0] = iArr[0] + 1;
            } else {
                String str = FileUtils.getPathFromUri(photoWrapperPlugin.getContext(), mediaResult.getUri());
                if (str == null) {
                    iArr[0] = iArr[0] + 1;
                } else {
                    ImLogger.logImuiInfo("PhotoPlugin::doPickMedia, path = " + str);
                    // Items whose index is 1 go down the image upload path, and all others are
                    // treated as video.
                    if (mediaResult.getIndex() == 1) {
                        // A compressed copy is made only when isSelected is false, and its path is
                        // recorded for deletion later. If compression throws, str keeps the
                        // original path and that file is uploaded instead.
                        if (!mediaResult.isSelected()) {
                            try {
                                str = ImageUtils.compressAndSaveImage(photoWrapperPlugin.getContext(), str, 100, 50, "");
                                arrayList2.add(str);
                            } catch (Exception e2) {
                                String str2 = ChannelIdRegistry.TAG;
                                TunnelLogger.logFormattedThrowable("SailorImSdk", "compressAndSaveImage failed ", e2);
                            }
                        }
                        // The counter is not incremented here. The counter and the slot list go to
                        // PhotoUploadCallback along with index i.
                        ImageMessageUtil.uploadImage(str, new PhotoUploadCallback(this, iArr, str, arrayList, i, list, arrayList2));
                    } else {
                        MediaInfoService service = ServiceManager.getService(MediaInfoService.class);
                        if (service == null) {
                            iArr[0] = iArr[0] + 1;
                        } else {
                            Map<String, String> map = service.getVideoInfo(str);
                            // Duration, width and height come from the video info map, with 0L as
                            // the fallback argument. Width and height are narrowed to short.
                            VideoMessage videoMessage = MessageUtils.createVideoMessage(str, "", System.currentTimeMillis(), (int) com.google.i18n.phonenumbers.a_2.w(map.get("duration"), 0L), (short) ((int) com.google.i18n.phonenumbers.a_2.w(map.get("width"), 0L)), (short) ((int) com.google.i18n.phonenumbers.a_2.w(map.get("height"), 0L)), 0L);
                            videoMessage.setStatus(5);
                            arrayList.set(i, videoMessage);
                            iArr[0] = iArr[0] + 1;
                        }
                    }
                }
            }
        }
        // For example, with three picks of which one image is still uploading, the counter is 2,
        // not 3, so this method returns without sending.
        if (iArr[0] != list.size()) {
            return;
        }
        LoadingDialogs.dismiss(photoWrapperPlugin.loadingDialog);
        // Slots that stayed null, such as a pick with no URI, are still part of the list passed to
        // sendMessages.
        IMClient.getInstance().sendMessages(arrayList);
        if (arrayList2.isEmpty()) {
            return;
        }
        // The compressed copies are deleted only after the send call, and off the calling thread.
        ThreadUtils.execute(new CompressedImageDeleter(arrayList2));
    }

    /**
     * If the picker fails, the error code and info are logged and a short "gallery open failed"
     * toast is shown.
     */
    @Override
    public final void onFailure(int i2, String str) {
        ImLogger.logImuiErrorMessage("PhotoPlugin.doPickMedia, code = %d, info = %s", i2, str);
        ToastUtils.showShort(ImStringResources.xm_sdk_photo_gallery_open_failed, this.plugin.getContext());
    }
}
