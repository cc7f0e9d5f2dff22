/*
 * Receives the result of the launch-page request as an Rx subscriber, reports whether the request
 * succeeded, and keeps the returned splash configuration in the "splash_config_storage_key" CIP
 * storage. A valid response is serialized to JSON and stored together with the storage region
 * given to the constructor. Its display-count id is reset when it changes, and its resource is
 * then passed to SplashResourceManager.downloadIfAbsent. An invalid or data-less response clears
 * the stored configuration.
 */
package com.sankuai.sailor.homepage.splash;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorageCenter;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.homepage.model.bean.LaunchPageResponse;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Subscriber;

public final class LaunchInfoSubscriber extends Subscriber<BaseResponse<LaunchPageResponse>> {
    /**
     * Manager passed back into SplashResourceManager.downloadIfAbsent when a valid resource is to
     * be cached.
     */
    public final SplashResourceManager resourceManager;
    /**
     * Written under "splash_file_storage_region" next to each valid configuration.
     */
    public final java.lang.String storageRegion;

    public LaunchInfoSubscriber(SplashResourceManager resourceManager, java.lang.String storageRegion) {
        super();
        this.resourceManager = resourceManager;
        this.storageRegion = storageRegion;
    }

    @Override
    public final void onCompleted() {
        TunnelLogger.logRawTagged("SplashResourceManager", "getLaunchInfo onCompleted");
    }

    @Override
    public final void onError(Throwable e) {
        TunnelLogger.logRawTagged("SplashResourceManager", "getLaunchInfo onError e = " + e.getMessage());
        // Reports the request as failed with 0; storage is not touched on error, so any previously
        // saved configuration stays as it was.
        MainTabSplashManager.reportPageRequest(0);
    }

    @Override
    public final void onNext(BaseResponse<LaunchPageResponse> launchPageResponse) {
        TunnelLogger.logRawTagged("SplashResourceManager", "getLaunchInfo success" + launchPageResponse);
        // Success is reported with 1 before any validation, so a response with null data still
        // counts as a successful request.
        MainTabSplashManager.reportPageRequest(1);
        CipStorageCenter storageCenter = CipStorageCenter.getInstance(SecurityHelper.getContext(), "splash_config_storage_key");
        if (launchPageResponse != null && launchPageResponse.data != null) {
            String launchPageResponseStr = GsonUtil.getGson().toJson(launchPageResponse.data);
            LaunchPageResponse pageResponse = launchPageResponse.data;
            String url = pageResponse.resource;
            int type = pageResponse.type;
            long startTime = pageResponse.startTime;
            long endTime = pageResponse.endTime;
            String id = pageResponse.keyForDisplayCount;
            // A configuration is usable only with a non-negative type, a non-empty resource URL
            // and positive start and end times; e.g. a startTime of 0 fails the check and the
            // stored config is cleared.
            boolean isLaunchPageResponseValid = type >= 0 && !TextUtils.isEmpty(url) && startTime > 0L && endTime > 0L;
            if (!isLaunchPageResponseValid) {
                storageCenter.setString("splash_config_info", "");
            } else {
                storageCenter.setString("splash_config_info", launchPageResponseStr);
                storageCenter.setString("splash_file_storage_region", this.storageRegion);
                // The reset runs only when a non-empty id differs from the stored one, so repeated
                // responses for the same id keep their count.
                if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, storageCenter.getString("splash_config_info_id", ""))) {
                    storageCenter.setString("splash_config_info_id", id);
                    storageCenter.setInteger(0, id);
                }

                // A failed download is logged and swallowed, and the new configuration stays saved
                // even when its resource is not cached.
                try {
                    boolean isCacheSuccess = SplashResourceManager.downloadIfAbsent(this.resourceManager, url, type);
                    TunnelLogger.logRawTagged("SplashResourceManager", "cacheResource isCacheSuccess = " + isCacheSuccess);
                } catch (Exception exception) {
                    TunnelLogger.logRawTagged("SplashResourceManager", "cacheResource Exception e = " + exception.getMessage());
                }
            }
        } else {
            storageCenter.setString("splash_config_info", "");
            String idx = storageCenter.getString("splash_config_info_id", "");
            // With no data, a previously stored id is passed to setInteger with 0 and then
            // cleared, so a later response with that same id counts as new at the comparison
            // above.
            if (!TextUtils.isEmpty(idx)) {
                storageCenter.setInteger(0, idx);
                storageCenter.setString("splash_config_info_id", "");
            }
        }

    }
}
