package com.sankuai.sailor.ksi.api.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.utils.LocalIdUtils;
import com.sankuai.sailor.infra.base.venus.PhotoUploader;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.contianer.knb.upload.UploadImageStorageType;
import com.sankuai.sailor.infra.provider.I18nClientProvider;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.titans.widget.PickerBuilder;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Pictures for pages, registered as "ksi_SailorMediaApi": picks images with the media widget and
 * uploads them to Venus, answering with the uploaded pictures' keys.
 */
public class SLMediaApi implements IKsiApi {

    @KsiApiMethod(name = "chooseImage", scope = "ksi.default", request = SailorChooseImageParam.class, response = TTChooseImage.class)
    public void chooseImage(SailorChooseImageParam param, KsiApiContext ksiApiContext) {
        if (ksiApiContext.getActivity() == null) {
            ksiApiContext.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        if (param == null) {
            param = new SailorChooseImageParam();
        }
        TTChooseImage chooseImage = new TTChooseImage();
        PickerBuilder pickerBuilder = new PickerBuilder()
                .maxCount(param.count)
                .privacyToken(param.sceneToken)
                .resultCallback(new ChooseImageResultCallback(chooseImage, ksiApiContext, param))
                .cancelCallback(new ChooseImageCancelCallback(chooseImage, ksiApiContext));
        ThreadUtils.runOnMainThread(new OpenMediaPickerTask(ksiApiContext, pickerBuilder));
    }

    /** The picker and upload settings a page sends. */
    public static class SailorChooseImageParam {
        /** The most pictures kept; 0 or below means no cap. */
        public int count;
        public String sceneToken;
        public String signatureURL;
        public String bucket;
        public String clientId;
    }

    /** The answer of chooseImage: the uploaded pictures, or the reason there are none. */
    public static class TTChooseImage {
        public String errorMsg;
        public long startTime;
        public List<TTPhotoInfo> photoInfos;
    }

    public static class TTPhotoInfo {
        public String localId;
        public String picKey;
        public double height;
        public double width;
    }

    public static class TTUploadPhoto {
        public List<TTPhotoInfo> photoInfos;
        public String errorMsg;
    }

    /**
     * Compresses the picked pictures off the main thread when asked, then uploads each one to
     * Venus; the page hears once, when every picture has reported.
     */
    public static class UploadPhotoTask {
        public final KsiApiContext callback;
        public final TTChooseImage chooseImage;
        public final String sceneToken;

        public UploadPhotoTask(KsiApiContext callback, TTChooseImage chooseImage, String sceneToken) {
            this.callback = callback;
            this.chooseImage = chooseImage;
            this.sceneToken = sceneToken;
        }

        public static class UploadParam {
            public List<String> paths;
            public SailorChooseImageParam param;
            public boolean needCompress;
            public int quality;
        }

        public void start(final UploadParam[] params) {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (UploadParam param : params) {
                        List<String> photos = new ArrayList<>();
                        for (String path : param.paths) {
                            photos.add(param.needCompress ? compress(path, param.quality) : path);
                        }
                        new UploadJob(UploadPhotoTask.this, photos).upload(param.param);
                    }
                }
            });
        }

        /**
         * Writes a JPEG copy at the given quality into the app's cache; the original path is kept
         * when the picture cannot be read or written.
         */
        static String compress(String path, int quality) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return path;
            }
            File out = new File(SecurityHelper.getContext().getCacheDir(), "compressed_" + new File(path).getName());
            try (FileOutputStream stream = new FileOutputStream(out)) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                    return out.getAbsolutePath();
                }
            } catch (Exception e) {
                TunnelLogger.logRawTagged("SLMediaApi", "compress failed " + e.getMessage());
            } finally {
                bitmap.recycle();
            }
            return path;
        }

        /** One batch of pictures on its way to Venus. */
        public static class UploadJob {
            public final UploadPhotoTask task;
            public final List<String> photos;
            public final TTUploadPhoto uploadResult = new TTUploadPhoto();
            public final I18nClient i18nClient = I18nFacade.getClientByKey(I18nClientProvider.getProjectId(),
                    I18nClientProvider.getNamespaceId());

            public UploadJob(UploadPhotoTask task, List<String> photos) {
                this.task = task;
                this.photos = photos;
            }

            public void upload(SailorChooseImageParam param) {
                if (photos.isEmpty()) {
                    uploadResult.errorMsg = i18nClient.getString("cart_system_error");
                    onUploadFinished(uploadResult, null);
                    return;
                }
                LinkedList<TTPhotoInfo> photoInfos = new LinkedList<>();
                StringBuilder errorBuilder = new StringBuilder();
                for (String path : photos) {
                    // the uploader takes a local id of the scene, as the pages' uploads give it
                    String localId = new LocalIdUtils.Builder(path).appendToken(task.sceneToken).build();
                    new PhotoUploader(param.clientId, localId, param.signatureURL, param.bucket, task.sceneToken)
                            .upload(new VenusUploadCallback(this, photoInfos, errorBuilder));
                }
            }

            public void onUploadFinished(TTUploadPhoto uploadPhoto, UploadImageStorageType storageType) {
                TTChooseImage chooseImage = task.chooseImage;
                chooseImage.photoInfos = uploadPhoto.photoInfos;
                chooseImage.errorMsg = uploadPhoto.errorMsg;
                Logan.w("chooseImage upload finished in " + (System.currentTimeMillis() - chooseImage.startTime)
                        + "ms, storage " + storageType + ", error " + (TextUtils.isEmpty(uploadPhoto.errorMsg) ? "none" : uploadPhoto.errorMsg),
                        35, new String[]{"uploadPhoto"});
                task.callback.onSuccess(chooseImage);
            }
        }
    }
}
