/*
 * Collects per-image upload results for an UploadPhotoTask and finishes the task once every path
 * has answered. Each onResult call appends one TTPhotoInfo, plus any error text, to the list and
 * buffer shared by all handlers of the same batch. The call that brings the list size up to the
 * path count builds photo.ret, sets errorMsg and calls notifyResult with the VENUS storage type.
 */
package com.sankuai.sailor.infra.contianer.knb.upload;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.networklog.Logan;
import com.dianping.titansmodel.TTPhotoInfo;
import com.sankuai.sailor.infra.base.venus.VenusResult;
import com.sankuai.sailor.infra.base.venus.PhotoUploader;

import java.util.LinkedList;

public final class VenusUploadResultHandler implements PhotoUploader.VenusUploadCallback {
    public final UploadPhotoTask owner;
    public final LinkedList<TTPhotoInfo> results;
    public final StringBuilder errors;

    public VenusUploadResultHandler(UploadPhotoTask owner,
                              LinkedList<TTPhotoInfo> results, StringBuilder errors) {
        this.owner = owner;
        this.results = results;
        this.errors = errors;
    }

    @Override
    public void onResult(VenusResult result) {
        Logan.w("venus onUpload result " + result, 35,
                new String[] {"uploadPhoto"});
        UploadPhotoTask owner = this.owner;
        TTPhotoInfo info = new TTPhotoInfo();
        // A null result still adds an empty TTPhotoInfo so the count can reach imagePaths.size();
        // height and width are cast from the result to int.
        if (result != null) {
            info.localId = result.localId;
            info.picKey = result.picUrl;
            info.height = (int) result.height;
            info.width = (int) result.width;
        }
        results.add(info);
        if (result != null && !TextUtils.isEmpty(result.errorInfo)) {
            errors.append(result.errorInfo);
        }
        // Example: with three paths, the first two calls only append, and the third builds the
        // three-element array and notifies the task.
        if (results.size() == owner.imagePaths.size()) {
            TTPhotoInfo[] photos = results.toArray(new TTPhotoInfo[results.size()]);
            owner.photo.ret = photos;
            String error = errors.toString().trim();
            // The raw error text is kept only for the log below; the page sees the localized
            // "cart_system_error" text, or an empty errorMsg when no upload reported an error.
            if (!TextUtils.isEmpty(error)) {
                String userMsg = owner.i18nClient.getText("cart_system_error");
                owner.photo.errorMsg = userMsg;
            } else {
                owner.photo.errorMsg = error;
            }
            owner.notifyResult(owner.photo, UploadImageStorageType.VENUS);
            TunnelLogger.logRawTagged("KNBVenusUploadTask", error);
        }
    }
}
