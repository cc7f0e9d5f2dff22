/*
 * Uploads one locally stored photo, addressed by a localId, to a Venus bucket through MssClient
 * and reports a VenusResult that includes the image's pixel size. upload resolves the file with
 * the privacy token. uploadFile then reads only the image bounds, fills in a default bucket and
 * appKey, gets a fresh client from MssClientFactory and hands the file to its uploader. The first
 * constructor sets up token-based auth with the courier bucket; the second supplies appKey,
 * bucket, privacy token and signatureUrl. Every outcome, including early failures and exceptions,
 * reaches the callback.
 */
package com.sankuai.sailor.infra.base.venus;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.android.mss.MssClient;
import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.net.error.ServiceException;
import com.meituan.android.mss.net.error.UploadResult;
import com.meituan.android.mss.net.sign.UserTokenAuthProvider;
import com.meituan.android.mss.upload.UploadConfig;
import com.meituan.android.mss.upload.UploadRequest;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;

import java.io.File;

public final class PhotoUploader {
    public String appKey;
    public UserTokenAuthProvider.Type authType;
    public String bucket;
    public String endpoint;
    public final String localId;
    public String loginToken;
    /**
     * Empty means upload fills it from the common props and keeps that value for later calls on
     * this instance.
     */
    public String privacyToken;
    public final String signatureUrl;

    public interface VenusUploadCallback {
        void onResult(VenusResult venusResult);
    }

    public final void upload(VenusUploadCallback callback) {
        // Failures found before the image is decoded report zero width and height.
        if (!LocalIdUtils.isValid(this.localId)) {
            callback.onResult(VenusResult.fail(0.0d, 0.0d, this.localId, "invalid localId"));
            return;
        }
        if (TextUtils.isEmpty(this.privacyToken)) {
            this.privacyToken = ((SailorInit.SailorProps) BaselineState.getProps()).commonProps().privacyToken();
        }
        Logan.w(" localId " + this.localId + " " + this.privacyToken, 35, new String[]{"uploadPhoto"});
        File photoFile = LocalIdUtils.getFile(this.localId, this.privacyToken);
        if (photoFile == null || !photoFile.exists() || !photoFile.isFile()) {
            callback.onResult(VenusResult.fail(0.0d, 0.0d, this.localId, "invalid localId"));
        } else {
            uploadFile(photoFile.getAbsolutePath(), callback);
        }
    }

    public final void uploadFile(String filePath, final VenusUploadCallback callback) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image header is decoded, so outWidth and outHeight are set without loading
            // pixels. A file that cannot be decoded leaves them at -1, and -1 is then reported as
            // the size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            final int height = options.outHeight;
            final int width = options.outWidth;
            // An empty bucket falls back to courier and an empty appKey to an empty string, and
            // both defaults are written back to the fields.
            if (TextUtils.isEmpty(this.bucket)) {
                this.bucket = "courier";
            }
            UploadRequest request = new UploadRequest(this.bucket);
            if (TextUtils.isEmpty(this.appKey)) {
                this.appKey = "";
            }
            // A new client is created on every call. The second constructor leaves loginToken,
            // endpoint and authType null, so the factory falls back to the environment token, the
            // default base URL and USERCENTER.
            MssClient client = MssClientFactory.createClient(this.appKey, this.endpoint, this.loginToken, this.authType, this.signatureUrl);
            if (client == null) {
                callback.onResult(VenusResult.fail((double) width, (double) height, this.localId, "invalid mss client,please check login token or signature url"));
                return;
            }
            client.uploader.upload(request, filePath, new TypedPair<UploadConfig, UploadResult>() {
                @Override
                public final void onSuccess(UploadConfig model) {
                    // The reported picUrl is the original link from the upload model. Width and
                    // height come from the bounds read before uploading.
                    String url = model.model.originalLink;
                    VenusResult result = VenusResult.success((double) width, (double) height, PhotoUploader.this.localId, url);
                    Logan.w(" success reuslt " + result, 35, new String[]{"uploadPhoto"});
                    callback.onResult(result);
                }

                @Override
                public final void onFailure(UploadResult uploadResult) {
                    String errorInfo;
                    ServiceException detail = uploadResult.serverError;
                    // A server error message is preferred. Otherwise the message of the client
                    // exception's throwable is used, and that message may be null.
                    if (detail != null) {
                        errorInfo = detail.getErrorMessage();
                    } else {
                        errorInfo = uploadResult.clientException.getThrowable().getMessage();
                    }
                    VenusResult result = VenusResult.fail((double) width, (double) height, PhotoUploader.this.localId, errorInfo);
                    Logan.w(" fail reuslt " + result, 35, new String[]{"uploadPhoto"});
                    callback.onResult(result);
                }
            });
        } catch (Exception e) {
            // Any exception thrown while preparing or starting the upload is reported with zero
            // size and also logged through SailorErrorReporter.
            callback.onResult(VenusResult.fail(0.0d, 0.0d, this.localId, e.getMessage()));
            SailorErrorReporter.logException(PhotoUploader.class, e);
        }
    }

    /**
     * Token-based setup with an empty signatureUrl, so if neither the given nor the environment
     * token is available, createClient returns null.
     */
    public PhotoUploader(String localId2, String endpoint2, String loginToken2) {
        this.appKey = "";
        this.localId = localId2;
        this.signatureUrl = "";
        this.bucket = "courier";
        this.privacyToken = "";
        this.endpoint = endpoint2;
        this.loginToken = loginToken2;
        this.authType = UserTokenAuthProvider.Type.USERCENTER;
    }

    public PhotoUploader(String appKey2, String localId2, String signatureUrl2, String bucket2, String privacyToken2) {
        this.appKey = appKey2;
        this.localId = localId2;
        this.signatureUrl = signatureUrl2;
        this.bucket = bucket2;
        this.privacyToken = privacyToken2;
    }
}
