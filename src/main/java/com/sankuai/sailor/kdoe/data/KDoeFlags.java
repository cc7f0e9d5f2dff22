/*
 * Computes four booleans once, at construction, from a FlowContext and app-wide stores: new-user
 * status from NewUserDetector, location permission, whether the live compass region source is
 * business-set, and an AB switch. None of them changes afterwards, and KDoeTaskState holds the
 * instance as its flags.
 */
package com.sankuai.sailor.kdoe.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.CompassRegionSource;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.market.marketing.utils.NewUserDetector;

import java.util.Map;

/**
 * KDOE业务特征标记类
 * 保存router需要的业务信息
 */
public final class KDoeFlags {

    /**
     * 是否在营销通道
     */
    public final boolean isInMarketing;

    /**
     * 是否有定位权限
     */
    public final boolean hasLocationPermission;

    /**
     * 指南针地区是否来自业务
     */
    public final boolean isCompassRegionFromBiz;

    /**
     * 是否已在首页之上
     */
    public final boolean isOverHome;

    /**
     * 从FlowContext初始化所有业务特征
     */
    public KDoeFlags(FlowContext entryData) {
        // 1. 是否新用户
        this.isInMarketing = NewUserDetector.isNewUser(entryData.getContext());

        // 2. 是否获取定位权限
        Context context = entryData.getContext();
        boolean finePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarsePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either grant is enough; for example, coarse permission alone still makes this true.
        this.hasLocationPermission = finePermission || coarsePermission;

        // 3. 指南针信息是否来自业务
        I18nCompassInfo mCompassInfo = CompassStore.getInfo();
        boolean compassFromBiz = false;
        if (mCompassInfo != null) {
            String region = mCompassInfo.getRegion();
            String cityId = mCompassInfo.getCityId();
            // The SDK is consulted only when CompassStore holds info with a non-empty region and
            // city id; a region with an empty city id leaves the flag false.
            if (region != null && !region.isEmpty() && cityId != null && !cityId.isEmpty()) {
                I18nInterfaceSDK sdk = I18nInterfaceSDKFactory.create("Sailor.C.TrafficHaven");
                if (sdk != null && sdk.compassService() != null) {
                    // The comparison reads a fresh currentCompassInfo from the SDK's compass
                    // service, not the CompassStore snapshot checked above.
                    compassFromBiz = sdk.compassService().currentCompassInfo().regionSource == CompassRegionSource.COMPASS_REGION_FROM_BIZ;
                }
            }
        }
        this.isCompassRegionFromBiz = compassFromBiz;

        // 4. 是否已在首页之上
        boolean isOverHome = false;
        // Only the cached strategy is read; with nothing cached the flag stays false.
        ABStrategy obTier2Strategy = ABStrategyManager.getInstance(entryData.getContext()).findCachedStrategy("Keeta_APP_Growth", "FlashUrlLaunch_exp1");
        if (obTier2Strategy != null) {
            Map<String, Object> param = obTier2Strategy.param;
            if (param != null && param.containsKey("over_home")) {
                Object value = param.get("over_home");
                // A string comparison: "1" sets the flag, while an Integer 1 or the string "true"
                // leaves it false.
                if ("1".equals(value)) {
                    isOverHome = true;
                }
            }
        }
        this.isOverHome = isOverHome;
    }
}
