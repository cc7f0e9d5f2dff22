/*
 * Uploads local images and turns each uploaded URL into an ImageMessage. uploadImage fetches the
 * tokens and starts one PhotoUploader per path. uploadImages starts one upload per path, and the
 * callbacks share a counter so the listener runs after the last result. buildImageMessage takes
 * the format from the file extension and reads the image's size, plus its EXIF orientation for
 * jpg. It appends these as query parameters to the uploaded URL, which then serves as the
 * thumbnail, normal and origin URL.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.camera.video.e0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.venus.PhotoUploader;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.init.UploadPhotoConfig;
import com.sankuai.xm.base.util.ExifInterface;
import com.sankuai.xm.base.util.LayoutController;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.message.bean.ImageMessage;

import java.util.ArrayList;

/**
 * Image 消息处理工具类，提供图片上传、ImageMessage 构造、缩略图处理等能力。
 */
public final class ImageMessageUtil {

    /**
     * 上传图片，结果通过回调返回
     */
    public static void uploadImage(String path, PhotoUploader.VenusUploadCallback callback) {
        e0.c("path=", path, "ImageMessageUtil");
        // The token and the app's privacy token are read again for each upload.
        UploadPhotoConfig imAuthInfo = ChannelIdRegistry.imUploadPhotoConfig;
        String token = imAuthInfo.getToken();
        String privacyToken = ((SailorInit.SailorProps) BaselineState.getProps()).commonProps().privacyToken();
        new PhotoUploader(path, token, privacyToken).uploadFile(path, callback);
    }

    /**
     * 异步多张图片上传完成回调
     */
    public interface CompletionListener {
        /**
         * Called at most once per batch, by the result that takes the shared counter to zero.
         */
        void onComplete();
    }

    /**
     * 多张图片上传，消息收集到 messages 列表，全部完成后回调 completionListener。
     */
    public static void uploadImages(ArrayList filePaths, ArrayList messages, CompletionListener completionListener) {
        // A one-element array lets all callbacks decrement the same count. With an empty list no
        // upload starts, so the listener is never called.
        int[] counter = {filePaths.size()};
        for (int i = 0, n = filePaths.size(); i < n; i++) {
            String path = (String) filePaths.get(i);
            uploadImage(path, new ImageBatchCallback(counter, messages, path, completionListener));
        }
    }

    /**
     * 构建图片消息：填充缩略图尺寸、格式、主图/原图/缩略图 URL。
     */
    public static ImageMessage buildImageMessage(String uploadUrl, String filePath) {
        ImageMessage message = new ImageMessage();
        message.setCategory(0);
        String fileEndName = FileUtils.getFileExtension(filePath);
        // HEIC files are labelled jpg, so the jpg branch below also reads their EXIF orientation.
        if ("heic".equalsIgnoreCase(fileEndName)) {
            fileEndName = "jpg";
        }
        message.setFormat(fileEndName);

        // The format is read back from the message, so the heic-to-jpg mapping applies to the
        // checks below.
        String type = message.getFormat();
        Uri.Builder builder = Uri.parse(uploadUrl).buildUpon();
        BitmapFactory.Options options;

        // gif 不读取 EXIF 方向
        if (TextUtils.equals(type, "gif")) {
            options = LayoutController.getGifOptions(filePath);
        } else {
            options = LayoutController.getImageOptions(filePath);
            // A failed EXIF read is only logged; the message keeps its default orientation and the
            // URL gets no ot parameter.
            try {
                if (TextUtils.equals(type, "jpg")) {
                    int orientation = new ExifInterface(filePath).getOrientation();
                    message.setOrientation(orientation);
                    builder.appendQueryParameter("ot", Integer.toString(orientation));
                }
            } catch (Exception e) {
                TunnelLogger.logThrowableFormatted("ImageMsgHandler.fillThumbnailSizeByPath", e);
            }
        }
        // For a 640x480 jpg with orientation 6, the uploaded URL gains ot=6, w=640 and h=480 in
        // that order. When options are null, no size or URL is set, but the message still gets
        // locale info and is returned.
        if (options != null) {
            message.setThumbnailWidth(options.outWidth);
            message.setThumbnailHeight(options.outHeight);
            builder.appendQueryParameter("w", Integer.toString(options.outWidth));
            builder.appendQueryParameter("h", Integer.toString(options.outHeight));
            uploadUrl = builder.build().toString();
            message.setThumbnailUrl(uploadUrl);
            message.setNormalUrl(uploadUrl);
            message.setOriginUrl(uploadUrl);
        }
        ImManager.getInstance().attachLocaleInfo(message);
        return message;
    }
}
