/*
 * UI startup task that initializes the location cache, then continues only when c1.h returns true
 * for the application. Early location runs only for a returning user who agreed to the privacy
 * terms, has a valid saved address and holds location permission. In that case it optionally
 * records the last known location, reads the enhanced cached location, fetches core location
 * params, creates the locator wrapper and obtains FirstInstallState.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.privacy.locate.MtLocationCache;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseadapter.commons.statics.AppFirstInstallStatics;
import com.sankuai.sailor.baseadapter.locate.LocateCollect;
import com.sankuai.sailor.baseadapter.locate.LocationConfig;
import com.sankuai.sailor.baseadapter.locate.LocationCoreParamsKt;
import com.sankuai.sailor.baseadapter.locate.LocatorProvider;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.frontlocation.FirstInstallState;
import com.sankuai.sailor.homepage.permission.PermissionHelper;

import java.util.Collections;
import java.util.List;

public final class PreLocateTask extends SailorAuroraUITask {
    @Override
    public final List<String> beforeTaskNames() {
        // Lists "privacy" as the only task name returned for ordering against this one.
        return Collections.singletonList("privacy");
    }


    public PreLocateTask() {
        super("prelocate");
    }

    @Override
    public final void onExecute(final Application application) {
        // 初始化复用缓存
        MtLocationCache.getInstance().init(application);

        // The cache init above runs before this check, so it happens whatever the result;
        // everything after it is skipped when the check is false.
        boolean runInMainProcess = c1.h(application);

        if (!runInMainProcess) {
            return;
        }

        // The && operators short-circuit left to right, so once one check fails, the later ones,
        // such as the address lookup and the permission query, are not evaluated.
        boolean canPreLocated = !AppFirstInstallStatics.isFirstInstall(application)
                && PrivacyAgreementStore.isPrivacyAgreed(application)
                && LocationAddressManager.getInstance().hasValidAddress()
                && PermissionHelper.hasLocationPermission(application);
        TunnelLogger.logFormattedTagged("PreLocateTask", "是否具备提前开启定位的前提 {0}", canPreLocated);
        // 已同意隐私协议，之前已安装过，已有地址和定位权限 才提前拉起定位
        if (canPreLocated) {
            // 记录最后一次定位结果
            if (LocationConfig.INSTANCE.isLocationCacheCollectEnabled()) {
                LocateCollect.INSTANCE.recordLastKnownLocation(application);
            }
            MtLocationCache.getInstance().getEnhanceLastKnowLocation("sailor", application);
            LocationCoreParamsKt.INSTANCE.fetch(application);
            LocatorProvider.getInstance().getLocatorWrapper(application);
            // Called only to create the singleton; the returned instance is discarded.
            FirstInstallState.getInstance();
        }
    }
}
