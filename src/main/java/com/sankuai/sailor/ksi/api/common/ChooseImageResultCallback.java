/*
 * Turns the picker's selected image paths into an upload. An empty selection is reported through
 * onSuccess with an error message on the chosen-image result. Otherwise the list is cut to the
 * requested maximum, a toast warns the user on the main thread when paths were dropped, and an
 * UploadPhotoTask is started with compression at quality 50. The chosen-image result, the API
 * context and the request parameters are handed to that task, which does the rest of the
 * reporting.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.util.CollectionUtils2;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.titans.widget.IMediaWidgetCallback;
import com.sankuai.titans.widget.i18n.I18nUtils;
import com.sankuai.xm.base.util.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChooseImageResultCallback implements IMediaWidgetCallback {

    public final SLMediaApi.TTChooseImage chooseImage;
    public final KsiApiContext callback;
    public final SLMediaApi.SailorChooseImageParam param;

    public ChooseImageResultCallback(SLMediaApi.TTChooseImage chooseImage, KsiApiContext callback, SLMediaApi.SailorChooseImageParam param) {
        this.chooseImage = chooseImage;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public void onResult(ArrayList<String> arrayList, int mediaSize) {
        // Starts as the full picker list and is replaced by a shorter view only when the maximum
        // is exceeded.
        List<String> selectedList = arrayList;
        TunnelLogger.logRawTagged("SLMediaApi", "pick result " + arrayList + ", mediaSize = " + mediaSize);
        if (CollectionUtils2.isEmpty(arrayList)) {
            chooseImage.errorMsg = "selected images empty.";
            callback.onSuccess(chooseImage);
        } else {
            // 超出最大数量时只保留前 count 张，并提示用户
            if (arrayList.size() > param.count && param.count > 0) {
                // subList is a view of the first count paths backed by the picker's list; for
                // example, 12 picked with count 9 keeps indices 0 to 8. A count of 0 or less skips
                // the cut, so every path is uploaded.
                selectedList = arrayList.subList(0, param.count);
                TunnelLogger.logFormattedDefault("SLMediaApi choose image realCount > maxCount");
                // The toast is posted to the main thread and does not hold up the upload below,
                // which starts in this same call.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = callback.getActivity();
                        // Skips the toast when the activity is gone or no longer valid, so a
                        // closed page is not touched.
                        if (ActivityUtils.isValid(activity)) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("maxCount", param.count);
                            ToastUtils3.show(activity, 2,
                                    I18nUtils.getTextWithParams("sakpickup_max_count_tip", map, param.count, "too many pictures."));
                        }
                    }
                });
            }
            // 构建上传图片请求参数
            SLMediaApi.UploadPhotoTask.UploadParam uploadPhotoParam = new SLMediaApi.UploadPhotoTask.UploadParam();
            uploadPhotoParam.paths = selectedList;
            uploadPhotoParam.param = param;
            uploadPhotoParam.needCompress = true;
            uploadPhotoParam.quality = 50;
            // Stamped just before the task starts, so the recorded time covers the upload and not
            // the picking.
            chooseImage.startTime = System.currentTimeMillis();
            new SLMediaApi.UploadPhotoTask(callback, chooseImage, param.sceneToken)
                    .start(new SLMediaApi.UploadPhotoTask.UploadParam[]{uploadPhotoParam});
        }
    }
}
