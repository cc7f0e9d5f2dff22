/*
 * Uploads a batch of local images for a web page's JS call and reports the outcome back to that
 * page. uploadPhotos reads the signature URL, bucket, client id and scene token from the call's
 * arguments. It then waits for the location provider's upload-ready callback before starting one
 * PhotoUploader per path, and all of those uploaders share one result list and one error buffer
 * through VenusUploadResultHandler. When the last upload answers, the handler fills photo and
 * calls notifyResult, which picks success or failure from photo.errorMsg, calls the JS delegate
 * and reports monitor events and timings. A missing jsBean or an empty path list fails at once
 * without any upload.
 */
package com.sankuai.sailor.infra.contianer.knb.upload;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBean;
import com.dianping.titansmodel.TTPhotoInfo;
import com.dianping.titansmodel.TTUploadPhoto;
import com.sankuai.sailor.impl.AppProviders.MonitorProvider;
import com.sankuai.sailor.impl.AppProviders.UrlConfigProvider;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.sailor.infra.base.venus.PhotoUploader;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.sailor.infra.provider.I18nClientProvider;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.infra.provider.interfaces.LocationProvider;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class UploadPhotoTask {
    /**
     * Held weakly so a pending upload does not keep the JS handler alive; if it has been collected
     * by the time results arrive, notifyResult only logs and drops them.
     */
    public final WeakReference<IJSHandlerDelegate<TTUploadPhoto>> delegateRef;
    public final TTUploadPhoto photo;
    public final JsBean jsBean;
    public final List<String> imagePaths;
    /**
     * Reset when uploadPhotos starts real work, so costTime in notifyResult measures from upload
     * start rather than from construction.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Also read by VenusUploadResultHandler to localize the error text handed to the page.
     */
    public final I18nClient i18nClient = I18nFacade.getClientByKey(I18nClientProvider.getProjectId(),
            I18nClientProvider.getNamespaceId());

    public UploadPhotoTask(List<String> imagePaths, JsBean jsBean, TTUploadPhoto photo,
                           IJSHandlerDelegate<TTUploadPhoto> delegate) {
        this.photo = photo;
        this.jsBean = jsBean;
        this.imagePaths = imagePaths;
        this.delegateRef = new WeakReference<>(delegate);
    }

    /**
     * storageType only selects the metric key family: HUAWEI_OBS gets the "obs_" keys, while
     * VENUS, null and any other value use the default keys. Success versus failure is decided by
     * photo.errorMsg alone.
     */
    public void notifyResult(TTUploadPhoto photo, UploadImageStorageType storageType) {
        IJSHandlerDelegate<TTUploadPhoto> delegate = delegateRef.get();
        if (delegate == null) {
            Logan.w("delegate recycled", 35,
                    new String[]{"uploadPhoto"});
            return;
        }
        final String KEY_IMAGE_UPLOAD_SUCCESS;
        final String KEY_IMAGE_UPLOAD_FAILURE;
        final String KEY_IMAGE_UPLOAD_SUCCESS_TIME;
        final String KEY_IMAGE_UPLOAD_TIME;

        // Example: an OBS upload reports its timing under "obs_imageUploadTime", a VENUS upload
        // under "venus_imageUploadTime".
        if (UploadImageStorageType.HUAWEI_OBS.equals(storageType)) {
            KEY_IMAGE_UPLOAD_SUCCESS = "obs_imageUploadSuccess";
            KEY_IMAGE_UPLOAD_FAILURE = "obs_imageUploadFailure";
            KEY_IMAGE_UPLOAD_SUCCESS_TIME = "obs_imageUploadSuccessTime";
            KEY_IMAGE_UPLOAD_TIME = "obs_imageUploadTime";
        } else {
            KEY_IMAGE_UPLOAD_SUCCESS = "imageUploadSuccess";
            KEY_IMAGE_UPLOAD_FAILURE = "imageUploadFailure";
            KEY_IMAGE_UPLOAD_SUCCESS_TIME = "imageUploadSuccessTime";
            KEY_IMAGE_UPLOAD_TIME = "venus_imageUploadTime";
        }

        TunnelLogger.logRawTagged("uploadPhoto", "uploadPhoto=" + photo.writeToJSON());

        // A null or empty errorMsg counts as success; the result handler sets a localized message
        // here whenever any single upload reported error text.
        if (TextUtils.isEmpty(photo.errorMsg)) {
            //上传成功
            delegate.successCallback(photo);
            ((MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportEvent(KEY_IMAGE_UPLOAD_SUCCESS);
            // Example: if uploadPhotos started at 1000 ms and this runs at 3500 ms, useTime is
            // "2500"; the same tag map goes to both the tagged report and the timing report.
            long costTime = System.currentTimeMillis() - startTime;
            int networkStatus = NetWorkUtils.getNetworkType(SecurityHelper.getContext());
            Logan.w("success callback exec interval=" + costTime + " networkStatus=" + networkStatus,
                    35, new String[]{"uploadPhoto"});
            HashMap<String, String> tags = new HashMap<>();
            tags.put("useTime", String.valueOf(costTime));
            tags.put("networkStatus", networkStatus + "");
            ((MonitorProvider) ProviderHub.getInstance().getConfigProvider())
                    .reportTagged(KEY_IMAGE_UPLOAD_SUCCESS_TIME, tags);
            ((MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTiming(costTime,
                    KEY_IMAGE_UPLOAD_TIME, tags);
        } else {
            //上传失败
            Logan.w("fail callback exec", 35,
                    new String[]{"uploadPhoto"});
            // The page is told of the failure first; the failure counter and the network diagnosis
            // run after the callback.
            delegate.failCallback(photo);
            ((MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportEvent(KEY_IMAGE_UPLOAD_FAILURE);
            NetDiagnoser.getInstance().onExceptionTrigger(SecurityHelper.getContext());
        }
    }

    /**
     * Handed to the location provider, and onReady is the point where the per-image uploads
     * actually begin.
     */
    public interface UploadReadyCallback {
        void onReady();
    }

    public void uploadPhotos() {
        Logan.w("doInBackground exec", 35,
                new String[]{"uploadPhoto"});
        if (jsBean != null && imagePaths != null && !imagePaths.isEmpty()) {
            startTime = System.currentTimeMillis();
            // These four values are captured as finals because they are used later inside the
            // onReady callback.
            final String signatureUrl = jsBean.argsJson.optString("signatureURL");
            final String bucket = jsBean.argsJson.optString("bucket");
            final String clientId = jsBean.argsJson.optString("clientId");
            final String sceneToken = jsBean.argsJson.optString("sceneToken");
            // The location provider is cast to UrlConfigProvider, so it must implement that type
            // as well or this throws ClassCastException.
            LocationProvider locationProvider = ProviderHub.getInstance().getLocationProvider();
            ((UrlConfigProvider) locationProvider).invokeUploadCallback(new UploadReadyCallback() {
                @Override
                public void onReady() {
                    String env = null;
                    if (TextUtils.isEmpty(env)) {
                        env = bucket;
                    }
                    // 上传
                    upload2venus(signatureUrl, env, sceneToken, clientId);
                }
            });

        } else {
            // No upload runs on this path; the null storage type makes notifyResult use the
            // default, non-OBS metric keys.
            String error = i18nClient.getText("cart_system_error");
            photo.errorMsg = error;
            notifyResult(photo, null);
            TunnelLogger.logRawTagged("KNBVenusUploadTask", "path is empty");
        }
    }

    /**
     * Starts every upload without waiting for the previous one. Each gets its own handler, but all
     * of them share results and errorBuilder, so completion is detected by counting entries
     * against imagePaths. The final ret array is ordered by when results arrive, not by path
     * order.
     */
    private void upload2venus(String signatureUrl, String bucket, String sceneToken, String clientId) {
        final LinkedList<TTPhotoInfo> results = new LinkedList<>();
        final StringBuilder errorBuilder = new StringBuilder();
        for (String path : imagePaths) {
            new PhotoUploader(clientId, path, signatureUrl, bucket, sceneToken).upload(
                    new VenusUploadResultHandler(this, results, errorBuilder));
        }
    }
}
