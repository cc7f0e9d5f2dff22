/*
 * Keeps the push service's view of the compass info as a single shared instance: region, push
 * hosts, city and app id. cacheCurrentCompassInfo reads it from the SDK, clears the stored push
 * token when it differs from the persisted copy, then persists it. getPushI18nCompassInfo returns
 * the cached value or builds one on demand, and parseCompassIntent can replace the cache from an
 * Intent. listenCompassChange registers one listener that stops push and restarts it when the
 * hosts or region change. Whichever method needs the SDK first creates it.
 */
package com.dianping.base.push.pushservice.dp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.base.push.pushservice.PushI18nCompassInfo;
import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.PushStorage;
import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.Map;

public final class PushI18nManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile PushI18nManager instance;
    public PushI18nCompassInfo compassInfo;
    public I18nInterfaceSDK sdk;
    /**
     * Set once the listener has been registered, so later calls return early.
     */
    public volatile boolean listening;

    public PushI18nManager() {
        this.sdk = null;
        this.compassInfo = null;
        this.listening = false;
    }

    /**
     * Blanks the token and the load-balance cache with empty strings rather than removing them.
     */
    public static void clearPushToken(Context context) {
        try {
            PushLogger.logInfo("PushI18nSingleTon", "clearPushToken");
            PushStorage.getStorage(context).putString("pushToken", "");
            PushStorage.getStorage(context).putString("loadBalanceCache", "");
        } catch (Exception e) {
            PushLogger.logError("PushI18nSingleTon", e.toString());
        }
    }

    public static Object getPlatformHost(@NonNull I18nCompassInfo i18nCompassInfo, String str) {
        if (i18nCompassInfo.config == null) {
            return null;
        }
        Map<String, Object> map = i18nCompassInfo.config.bizConfig;
        if (map != null && !map.isEmpty()) {
            Object obj = map.get("platformHosts");
            if (obj instanceof Map) {
                return ((Map) obj).get(str);
            }
        }
        return null;
    }

    public static PushI18nManager getInstance() {
        if (instance == null) {
            synchronized (PushI18nManager.class) {
                if (instance == null) {
                    instance = new PushI18nManager();
                }
            }
        }
        return instance;
    }

    /**
     * A host that is not a String makes a cast throw; the error is logged, fields set before it
     * keep their values and later ones stay null.
     */
    public static PushI18nCompassInfo toPushCompassInfo(I18nCompassInfo i18nCompassInfo, String str) {
        PushI18nCompassInfo pushI18nCompassInfo = new PushI18nCompassInfo();
        pushI18nCompassInfo.region = i18nCompassInfo.region;
        try {
            pushI18nCompassInfo.commonUrl = (String) getPlatformHost(i18nCompassInfo, "Push.commonUrl");
            pushI18nCompassInfo.ipFetchUrl = (String) getPlatformHost(i18nCompassInfo, "Push.IPFetchUrl");
            pushI18nCompassInfo.medusaUrl = (String) getPlatformHost(i18nCompassInfo, "Push.medusaUrl");
            pushI18nCompassInfo.cityId = i18nCompassInfo.cityId;
            pushI18nCompassInfo.appId = str;
        } catch (Exception e) {
            PushLogger.logError("PushI18nSingleTon", e.toString());
        }
        return pushI18nCompassInfo;
    }

    public final void cacheCurrentCompassInfo(Context context) {
        if (this.sdk == null) {
            this.sdk = I18nInterfaceSDKFactory.create("MTPT.Push");
        }
        I18nCompassInfo currentCompassInfo = this.sdk.compassService().currentCompassInfo();
        String appId = this.sdk.compassService().getAppId();
        // With no current compass info the method returns and leaves the cache and the stored copy
        // untouched.
        if (currentCompassInfo == null) {
            return;
        }
        this.compassInfo = toPushCompassInfo(currentCompassInfo, appId);
        try {
            // A missing stored copy counts as different, so the first run clears the push token.
            // Only the three hosts and the region are compared, so a change of cityId or appId
            // alone keeps the token.
            if (!isSameCompassInfo((PushI18nCompassInfo) PushStorage.getStorage(context).getObject(PushI18nCompassInfo.CREATOR))) {
                clearPushToken(context);
            }
            // Persisted after the comparison, so the next call compares against this value.
            PushStorage.getStorage(context).putObject(this.compassInfo);
        } catch (Exception e) {
            PushLogger.logError("PushI18nSingleTon", e.toString());
        }
        PushLogger.logInfo("PushI18nSingleTon", "cacheCurrentCompassInfo " + this.compassInfo.toString());
    }

    /**
     * A value built here is not cached, so until a compass info is set, each call rebuilds it.
     */
    public final PushI18nCompassInfo getPushI18nCompassInfo() {
        PushI18nCompassInfo pushI18nCompassInfo = this.compassInfo;
        if (pushI18nCompassInfo == null) {
            if (this.sdk == null) {
                this.sdk = I18nInterfaceSDKFactory.create("MTPT.Push");
            }
            I18nCompassService compassService = this.sdk.compassService();
            if (compassService != null) {
                I18nCompassInfo currentCompassInfo = compassService.currentCompassInfo();
                if (currentCompassInfo != null) {
                    PushLogger.logInfo("PushI18nSingleTon", "getPushI18nCompassInfo 兜底, 罗盘获取 ");
                    PushI18nCompassInfo pushI18nCompassInfo2 = new PushI18nCompassInfo();
                    pushI18nCompassInfo2.region = currentCompassInfo.region;
                    pushI18nCompassInfo2.commonUrl = (String) getPlatformHost(currentCompassInfo, "Push.commonUrl");
                    pushI18nCompassInfo2.commonUrl = (String) getPlatformHost(currentCompassInfo, "Push.commonUrl");
                    pushI18nCompassInfo2.ipFetchUrl = (String) getPlatformHost(currentCompassInfo, "Push.IPFetchUrl");
                    pushI18nCompassInfo2.medusaUrl = (String) getPlatformHost(currentCompassInfo, "Push.medusaUrl");
                    pushI18nCompassInfo2.cityId = currentCompassInfo.cityId;
                    pushI18nCompassInfo2.appId = compassService.getAppId();
                    return pushI18nCompassInfo2;
                }
            }
            // Reached when there is no compass service or no current compass info; the result has
            // a fixed region and fixed hosts, but no cityId or appId.
            PushLogger.logInfo("PushI18nSingleTon", "getPushI18nCompassInfo 兜底 ");
            PushI18nCompassInfo pushI18nCompassInfo3 = new PushI18nCompassInfo();
            pushI18nCompassInfo3.region = "GG";
            pushI18nCompassInfo3.commonUrl = "https://push.example";
            pushI18nCompassInfo3.medusaUrl = "https://push.example";
            pushI18nCompassInfo3.ipFetchUrl = "https://iplookup.example";
            return pushI18nCompassInfo3;
        }
        return pushI18nCompassInfo;
    }

    /**
     * Returns false when either side is null, which callers treat as a change.
     */
    public final boolean isSameCompassInfo(PushI18nCompassInfo pushI18nCompassInfo) {
        PushI18nCompassInfo pushI18nCompassInfo2 = this.compassInfo;
        return pushI18nCompassInfo2 != null && pushI18nCompassInfo != null && TextUtils.equals(pushI18nCompassInfo2.ipFetchUrl, pushI18nCompassInfo.ipFetchUrl) && TextUtils.equals(this.compassInfo.commonUrl, pushI18nCompassInfo.commonUrl) && TextUtils.equals(this.compassInfo.medusaUrl, pushI18nCompassInfo.medusaUrl) && TextUtils.equals(this.compassInfo.region, pushI18nCompassInfo.region);
    }

    public final void listenCompassChange(Context context) {
        if (this.sdk == null) {
            this.sdk = I18nInterfaceSDKFactory.create("MTPT.Push");
        }
        if (this.listening) {
            return;
        }
        this.listening = true;
        this.sdk.listenCompassChangeEvent(new I18nInterfaceSDK.OnCompassChangeListener() {
            @Override
            public void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
                if (i18nCompassChangeEventParams == null) {
                    return;
                }

                // Acts only on events with fromType 1 whose fresh compass info differs from the
                // cached one.
                if (i18nCompassChangeEventParams.fromType == 1 && !PushI18nManager.this.isSameCompassInfo(PushI18nManager.toPushCompassInfo(PushI18nManager.this.sdk.compassService().currentCompassInfo(), PushI18nManager.this.sdk.compassService().getAppId()))) {
                    PushI18nManager.clearPushToken(context);
                    DPPushService.stopPush(context);
                    // new Handler() binds to the looper of the thread that delivers the event; the
                    // restart runs 500 ms after stopPush.
                    new Handler().postDelayed(new PushCallbackTask(context, 0), 500);
                }
            }
        });
    }

    public final void parseCompassIntent(Intent intent) {
        Parcelable parcelableExtra = intent.getParcelableExtra("Push_Compass_Params_Map");
        PushLogger.logInfo("PushI18nSingleTon", "parseCompassInfoIntent res = " + (parcelableExtra != null ? parcelableExtra.toString() : ""));
        // Any other extra, including none, leaves the cached info unchanged.
        if (parcelableExtra instanceof PushI18nCompassInfo) {
            this.compassInfo = (PushI18nCompassInfo) parcelableExtra;
        }
    }
}
