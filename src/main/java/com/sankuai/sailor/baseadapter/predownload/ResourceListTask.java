/*
 * Background job started by PreDownloadManager.requestResourceList. It creates ApiService through
 * RequestManager, sends region and locale in a ResourcesRequestBody, and enqueues the call
 * asynchronously so that ResourceListCallback handles the reply.
 */
package com.sankuai.sailor.baseadapter.predownload;

import com.meituan.android.mss.utils.LogUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

public final class ResourceListTask implements Runnable {
    /**
     * Kept so the callback can reach the manager that asked for the list.
     */
    public final PreDownloadManager manager;
    public final String region;
    public final String locale;

    public ResourceListTask(PreDownloadManager preDownloadManager, String region, String locale) {
        this.manager = preDownloadManager;
        this.region = region;
        this.locale = locale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String region = this.region;
        String locale = this.locale;
        try {
            ApiService apiService = RequestManager.createApi(ApiService.class);
            boolean debug = BaselineState.initialized;
            BaselineState.getBuild().isDebug();
            LogUtils.log("PreDownloadManager", "isDebug=false" + ("requestResList region=" + region + " locale=" + locale));
            ResourcesRequestBody resourcesRequestBody = new ResourcesRequestBody();
            resourcesRequestBody.region = region;
            resourcesRequestBody.locale = locale;
            // enqueue returns at once; the response or failure arrives later in
            // ResourceListCallback.
            apiService.pullResourceList(resourcesRequestBody).enqueue(new ResourceListCallback(this));
        } catch (Exception e) {
            LogUtils.logException(e.getLocalizedMessage(), e);
        }
    }
}
