/*
 * Supplies configuration to the Ksi runtime under the "account" scope. Each method builds a map
 * from PassportSdkManager, PassportCompassManager, LaunchTaskManager and related helpers, then
 * answers success with that map under "result". getAccountMachParams and getAccountConfig fill
 * their maps only when the call has an Activity, and otherwise reply with an empty map.
 * getAgreements and getMarketingInfo need no Activity. Nothing is stored between calls, so every
 * reply reflects the managers' state at call time.
 */
package com.meituan.passport.mach.ksimodule;

import android.text.TextUtils;

import com.dianping.nvnetwork.BooleanConfigBinder;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.privacy.locate.MtLocationCache;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.autofill.AppSignatureHelper;
import com.meituan.passport.oversea.autofill.PassportOtpChannel;
import com.meituan.passport.oversea.network.api.GeneralApiClient;
import com.meituan.passport.oversea.plugin.LaunchTaskManager;
import com.meituan.passport.oversea.plugin.PassportCompassManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.PassportRouter;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;
import com.rallavik.android.i18n.MLocale;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@KsiSupport
public class SOAConfigKsiApi implements IKsiApi {
    @KsiApiMethod(scope = "account", name = "getAccountMachParams", response = HashMap.class)
    public void getAccountMachParams(KsiApiContext ksiApiContext) {
        // Stays empty when no Activity is attached, and the reply is still a success.
        HashMap<String, Object> result = new HashMap<>();
        if (ksiApiContext.getActivity() != null) {
            //请求html的params
            String baseUrl = PassportRouter.getBaseUrl();
            // Two separate base addresses are sent: the web host from PassportRouter and the
            // passport API base from GeneralApiClient.
            result.put("webHostUrl", baseUrl);
            result.put("passportBaseUrl", GeneralApiClient.getInstance().getBaseUrl());
            PassportSdkManager.getInstance();
            result.put("userType", 1);
            result.put("token_id", PassportSdkManager.getInstance().getSecretKey());
            result.put("joinkey", PassportSdkManager.getInstance().getAppId());
            // locale and lang carry the same BCP 47 language tag from the current MLocale.
            result.put("locale", MLocale.getCurrentLocale().getLocale().toLanguageTag());
            LoginAnalytics.getInstance();
            LoginAnalytics.getConsumerTypeName();
            result.put("service", "consumer");
            result.put("mtAppName", PassportSdkManager.getInstance().getChannelName());
            result.put("theme", "");
            result.put("uuid", com.meituan.uuid.GetUUID.getInstance().getUUID(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext()));
            result.put("lang", MLocale.getCurrentLocale().getLocale().toLanguageTag());
            result.put("version_name", PassportSdkManager.getInstance().getSdkVersion());
            result.put("sdk_version", "0.1.120");

            String trafficType = PassportSdkManager.getInstance().getTrafficType();
            // Optional entries such as trafficType, registerRegion and risk_cost_id are left out
            // rather than sent empty, so readers must handle absent keys.
            if (!TextUtils.isEmpty(trafficType)) {
                result.put("trafficType", trafficType);
            }

            result.put("package_name", MachUtils.getAppPackageName());
            String region = PassportSdkManager.getInstance().getRegion();
            result.put("region", region);
            result.put("cityId", PassportSdkManager.getInstance().getCityId());

            PassportCompassManager.getInstance();
            String appId = PassportCompassManager.getAppId();
            result.put("appId", appId);
            String registerRegion = PassportCompassManager.getInstance().getRegisterRegion();
            if (!TextUtils.isEmpty(registerRegion)) {
                result.put("registerRegion", registerRegion);
            }

            String riskCostId = UserCenter.getInstance(SecurityHelper.getContext()).getRiskCostId();
            if (!TextUtils.isEmpty(riskCostId)) {
                result.put("risk_cost_id", riskCostId);
            }

            // Location is added only when HornUtil.locationInfoOnRequestDisabled is false and
            // MtLocationCache has a last known location. Latitude and longitude are sent as
            // decimal strings.
            if (!HornUtil.locationInfoOnRequestDisabled) {
                MtLocation lastKnownLocation = MtLocationCache.getInstance()
                        .getLastKnownLocation("passport-oversea-mach-params");
                if (lastKnownLocation != null) {
                    result.put("passport_lat", String.valueOf(lastKnownLocation.getLatitude()));
                    result.put("passport_lng", String.valueOf(lastKnownLocation.getLongitude()));
                }
            }
            BooleanConfigBinder.putParam(1, "device_type", "device_id", "", result);

            // tk_context_plain carries the region code unless tokenStandardizationDisabled is set
            // or the code is empty.
            if (!HornUtil.tokenStandardizationDisabled) {
                String regionCode = PassportCompassManager.getInstance().getRegionCode();
                if (!TextUtils.isEmpty(regionCode)) {
                    result.put("tk_context_plain", regionCode);
                }
            }
        }
        HashMap<String, Object> successData = new HashMap<>();
        successData.put("result", result);
        ksiApiContext.onSuccess(successData);
    }

    @KsiApiMethod(scope = "account", name = "getAccountConfig", response = HashMap.class)
    public void getAccountConfig(KsiApiContext ksiApiContext) {
        Map<String, Object> result = new HashMap<>();
        // loginType and thirdLogin are constant values. appHash comes from AppSignatureHelper
        // built on SecurityHelper's context.
        if (ksiApiContext.getActivity() != null) {
            result.put("joinKey", PassportSdkManager.getInstance().getAppId());
            result.put("tokenID", PassportSdkManager.getInstance().getSecretKey());
            result.put("loginType", "phone");
            result.put("thirdLogin", "");
            String appHash = AppSignatureHelper.getInstance(SecurityHelper.getContext()).getHash();
            result.put("appHash", appHash);
            // Sent as the string "1" or "0", not as a boolean.
            result.put("whatsAppAutoFillEnabled",
                    PassportSdkManager.getInstance().isChannelEnabled(PassportOtpChannel.WHATSAPP) ? "1" : "0");
        }
        HashMap<String, Object> successData = new HashMap<>();
        successData.put("result", result);
        ksiApiContext.onSuccess(successData);
    }

    @KsiApiMethod(scope = "account", name = "getAgreements", response = HashMap.class)
    public void getAgreements(KsiApiContext ksiApiContext) {
        Map<String, Object> result = new HashMap<>();
        String[] agreementTitles = PassportSdkManager.getInstance().getSupportedLanguages();
        String[] agreementUrls = PassportSdkManager.getInstance().getSupportedCountries();
        // A null array from the manager is sent as null, not as an empty list.
        result.put("agreementTitles", agreementTitles != null ? Arrays.asList(agreementTitles) : null);
        result.put("agreementURLs", agreementUrls != null ? Arrays.asList(agreementUrls) : null);
        HashMap<String, Object> successData = new HashMap<>();
        successData.put("result", result);
        ksiApiContext.onSuccess(successData);
    }

    @KsiApiMethod(scope = "account", name = "getMarketingInfo", response = HashMap.class)
    public void getMarketingInfo(KsiApiContext ksiApiContext) {
        Map<String, Object> result = new HashMap<>();
        // Passes LaunchTaskManager's values on as they are, without an Activity check.
        result.put("displayType", LaunchTaskManager.getInstance().getDisplayLocation());
        result.put("responseData", LaunchTaskManager.getInstance().getLaunchTask());
        result.put("loginRegVisualType", LaunchTaskManager.getInstance().getEnvironment());
        HashMap<String, Object> successData = new HashMap<>();
        successData.put("result", result);
        ksiApiContext.onSuccess(successData);
    }
}
