/*
 * Retrofit callback for the resource-list request sent by ResourceListTask. On a successful
 * response with a data array, each element is parsed into a MarketingResource and queued through
 * the task's PreDownloadManager.addTask. A failed call is logged and reported to ErrorReporter.
 */
package com.sankuai.sailor.baseadapter.predownload;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.mss.utils.LogUtils;
import com.sankuai.kmp.im.ErrorReporter;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.waimai.mach.utils.GsonUtils;

import java.util.Iterator;

public final class ResourceListCallback implements Callback<BaseResponse<JsonArray>> {
    public final ResourceListTask task;

    public ResourceListCallback(ResourceListTask resourceListTask) {
        this.task = resourceListTask;
    }

    @Override // com.sankuai.meituan.retrofit2.Callback
    public final void onFailure(Call<BaseResponse<JsonArray>> call, Throwable throwable) {
        LogUtils.log("PreDownloadManager", "requestResList onFailure" + throwable.getMessage());
        ErrorReporter.reportRequestFailure(throwable.getMessage());
    }

    @Override // com.sankuai.meituan.retrofit2.Callback
    public final void onResponse(Call<BaseResponse<JsonArray>> call, Response<BaseResponse<JsonArray>> response) {
        PreDownloadManager manager;
        // Non-2xx responses, a missing body or a null data array are dropped without any log or
        // report.
        if (response.isSuccessful() && response.body() != null && response.body().data != null) {
            Gson gson = GsonUtils.getGson();
            LogUtils.log("PreDownloadManager", "requestResList " + response.body().data.size());
            Iterator<JsonElement> it = response.body().data.iterator();
            while (it.hasNext()) {
                JsonElement next = it.next();
                MarketingResource item = gson.fromJson(next, MarketingResource.class);
                // Only the exact type "image" becomes an image task; any other value, including
                // null, is queued as video.
                if ("image".equals(item.type)) {
                    manager = this.task.manager;
                    // The listener is null and the result is ignored, so items that addTask
                    // rejects, for example once 1000 tasks are queued, are skipped silently.
                    manager.addTask(PreDownloadType.image, item.url, item.ratio, null);
                } else {
                    manager = this.task.manager;
                    manager.addTask(PreDownloadType.video, item.url, item.ratio, null);
                }
            }
        }
    }
}
