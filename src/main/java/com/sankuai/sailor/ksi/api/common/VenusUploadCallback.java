/*
 * Collects the per-photo results of a batch upload. Each result, even a null one, adds one photo
 * info to the list passed in and appends any error text to the builder passed in. Because these
 * two objects come from outside, callbacks for one job can add to the same pair. The batch is done
 * when the list size equals the job's photo count. The job's result object then gets the list and
 * an error message, and onUploadFinished is called with the Venus storage type.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.networklog.Logan;
import com.sankuai.sailor.infra.base.venus.VenusResult;
import com.sankuai.sailor.infra.base.venus.PhotoUploader;
import com.sankuai.sailor.infra.contianer.knb.upload.UploadImageStorageType;

import java.util.LinkedList;

public final class VenusUploadCallback implements PhotoUploader.VenusUploadCallback {

    public final SLMediaApi.UploadPhotoTask.UploadJob uploadTask;
    public final LinkedList photoInfos;
    public final StringBuilder errorBuilder;

    public VenusUploadCallback(SLMediaApi.UploadPhotoTask.UploadJob uploadTask, LinkedList photoInfos, StringBuilder errorBuilder) {
        this.uploadTask = uploadTask;
        this.photoInfos = photoInfos;
        this.errorBuilder = errorBuilder;
    }

    @Override
    public void onResult(VenusResult venusResult) {
        Logan.w("venus onUpload result " + venusResult, 35, new String[]{"uploadPhoto"});
        SLMediaApi.TTPhotoInfo photoInfo = new SLMediaApi.TTPhotoInfo();
        // A null result still adds an empty photo info, so the count keeps rising toward the photo
        // total.
        if (venusResult != null) {
            photoInfo.localId = venusResult.localId;
            photoInfo.picKey = venusResult.picUrl;
            photoInfo.height = venusResult.height;
            photoInfo.width = venusResult.width;
        }
        photoInfos.add(photoInfo);
        // save error message
        if (venusResult != null && !TextUtils.isEmpty(venusResult.errorInfo)) {
            errorBuilder.append(venusResult.errorInfo);
        }
        // 全部图片都有结果后再回调
        if (photoInfos.size() == uploadTask.photos.size()) {
            SLMediaApi.TTUploadPhoto uploadPhoto = uploadTask.uploadResult;
            uploadPhoto.photoInfos = photoInfos;
            String errorMsg = errorBuilder.toString().trim();
            // Any collected error replaces the detail with one localized generic message; two
            // failures give a single cart_system_error text, not the joined messages. With no
            // errors, errorMsg is the empty trimmed string.
            if (!TextUtils.isEmpty(errorMsg)) {
                uploadPhoto.errorMsg = uploadTask.i18nClient.getString("cart_system_error");
            } else {
                uploadPhoto.errorMsg = errorMsg;
            }
            uploadTask.onUploadFinished(uploadPhoto, UploadImageStorageType.VENUS);
            // The raw trimmed error text is only written to the log here.
            TunnelLogger.logRawTagged("KsiInnerVenusUploadTask", errorMsg);
        }
    }
}
