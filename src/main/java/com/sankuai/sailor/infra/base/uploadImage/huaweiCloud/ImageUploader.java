/*
 * Uploads one locally stored image, addressed by a localId, to the courier image-upload endpoint
 * and reports the outcome through HuaweiUploadCallback. upload resolves the localId to a file
 * using the current privacy token and wraps the file in a streaming multipart body. It sends the
 * body through HuaweiUploadApi, subscribing on the io scheduler and observing on the scheduler
 * from a_2.a(). UploadSubscriber then turns the response or error into the callback. A contentType
 * set through setContentType before upload overrides the MIME type derived from the path.
 */
package com.sankuai.sailor.infra.base.uploadImage.huaweiCloud;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.networklog.Logan;
import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.android.mss.utils.CommonUtils;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class ImageUploader {
    /**
     * Null or empty means the MIME type is derived from the file path on every upload. The value
     * persists across uploads on the same instance.
     */
    public String contentType = null;

    public interface HuaweiUploadCallback {
        void onResult(HuaweiUploadResult huaweiUploadResult);
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public final void upload(String localId, HuaweiUploadCallback callback) {
        // Invalid ids fail immediately with code -1 on the calling thread, before any file or
        // network access.
        if (!LocalIdUtils.isValid(localId)) {
            callback.onResult(new HuaweiUploadResult(-1, "invalid localId", 0, 0, "", localId));
            return;
        }
        String str = ((SailorInit.SailorProps) BaselineState.getProps()).commonProps().privacyToken();
        Logan.w(" localId " + localId + " " + str, 35, new String[]{"uploadPhoto"});
        File file = LocalIdUtils.getFile(localId, str);
        // A missing file or a directory gets the same -1 result as an invalid id.
        if (file == null || !file.exists() || !file.isFile()) {
            callback.onResult(new HuaweiUploadResult(-1, "invalid localId", 0, 0, "", localId));
            return;
        }
        String filePath = file.getAbsolutePath();
        if (TextUtils.isEmpty(filePath)) {
            Logan.w("", 3, new String[]{"filepath is null"});
            return;
        }
        TunnelLogger.logRawTagged("", "filePath=" + filePath);
        final File file2 = new File(filePath);
        // Example: with contentType unset, a file ending in .jpg is sent with whatever
        // CommonUtils.getMimeType returns for that path. With contentType set, that value is sent
        // whatever the extension.
        final String mimeType = TextUtils.isEmpty(this.contentType) ? CommonUtils.getMimeType(filePath) : this.contentType;
        // The file is streamed into the request as it is written.
        RequestBody file3 = new RequestBody() {
            @Override
            public String contentType() {
                return mimeType;
            }

            @Override
            public long contentLength() {
                // The length is read when the body is sent, so it matches the file at send time
                // rather than at the moment upload was called.
                return file2.length();
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                Files.copy(file2.toPath(), out);
            }
        };
        // The server receives fileData as the part's form field name and the file's own name as
        // its filename.
        MultipartBody.Part file4 = MultipartBody.Part.createFormData("fileData", file2.getName(), file3);
        HuaweiUploadApi api = (HuaweiUploadApi) RequestManager.createApi(HuaweiUploadApi.class);
        // CompassUtil picks the host from the pair returned by getVenusObsHost, and the fixed
        // upload path is then appended to it.
        String host = CompassUtil.getPlatformHost((String) Props.UriProps.UrlPairs.getVenusObsHost().first, (String) Props.UriProps.UrlPairs.getVenusObsHost().second);
        BaselineState.getBuild();
        // Nothing is sent until subscribe runs. After that, the callback is reached only through
        // UploadSubscriber, once on success or once on error.
        api.uploadImg(host + "/imageupload/v1.0/courier/upload", file4).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.a_2.a()).subscribe(new UploadSubscriber(localId, callback));
    }
}
