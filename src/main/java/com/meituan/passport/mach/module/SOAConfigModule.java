/*
 * Hands passport configuration values to MachPro script pages as MachMaps. getAccountConfig and
 * getAgreements return an empty map when the context is missing, while getMachEnv and
 * getMarketingInfo build their maps without that check. Values come from the PassportSdkManager
 * singleton, the current MLocale, and LaunchTaskManager's stored display location and map.
 */
package com.meituan.passport.mach.module;

import com.meituan.met.mercury.load.utils.LogUtils2;
import com.meituan.passport.oversea.plugin.LaunchTaskManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.rallavik.android.i18n.MLocale;

public class SOAConfigModule extends MPModule {
  private boolean checkContextNull() {
    return getMachContext() == null || getMachContext().getContext() == null;
  }

  public SOAConfigModule(MPContext machContext) {
    super(machContext);
  }

  @JSMethod(methodName = "getAccountConfig")
  public MachMap getAccountConfig() {
    MachMap machMap = new MachMap();
    if (checkContextNull()) {
      return machMap;
    }

    // These keys are spelled joinKey and tokenID here, but joinkey and token_id in getMachEnv, so
    // script code must use the spelling for the method it called.
    machMap.put("joinKey", PassportSdkManager.getInstance().getAppId());
    machMap.put("tokenID", PassportSdkManager.getInstance().getSecretKey());
    // loginType and thirdLogin are fixed values and do not depend on the SDK state.
    machMap.put("loginType", "phone");
    machMap.put("thirdLogin", "");

    return machMap;
  }

  @JSMethod(methodName = "getAgreements")
  public MachMap getAgreements() {
    MachMap machMap = new MachMap();
    if (checkContextNull()) {
      return machMap;
    }

    // Both lists are converted with LogUtils2.toMachArray; titles come from the supported
    // languages and URLs from the supported countries.
    machMap.put("agreementTitles", LogUtils2.toMachArray(PassportSdkManager.getInstance().getSupportedLanguages()));
    machMap.put("agreementURLs", LogUtils2.toMachArray(PassportSdkManager.getInstance().getSupportedCountries()));

    return machMap;
  }

  @JSMethod(methodName = "getMachEnv")
  public MachMap getMachEnv() {
    MachMap machMap = new MachMap();

    // userType is always 1, and service below is always "consumer".
    machMap.put("userType", 1);
    machMap.put("token_id", PassportSdkManager.getInstance().getSecretKey());
    machMap.put("joinkey", PassportSdkManager.getInstance().getAppId());
    // toLanguageTag gives the hyphenated form, for example "en-US" rather than "en_US".
    machMap.put("locale", MLocale.getCurrentLocale().getLocale().toLanguageTag());
    LoginAnalytics.getInstance();
    LoginAnalytics.getConsumerTypeName();
    machMap.put("service", "consumer");
    machMap.put("mtAppName", PassportSdkManager.getInstance().getChannelName());
    machMap.put("theme", "");

    return machMap;
  }

  @JSMethod(methodName = "getMarketingInfo")
  public MachMap getMarketingInfo() {
    MachMap machMap = new MachMap();

    // Both values are whatever LaunchTaskManager currently holds, read at the time of the call.
    machMap.put("displayType", LaunchTaskManager.getInstance().getDisplayLocation());
    machMap.put("responseData", LaunchTaskManager.getInstance().getMachMap());

    return machMap;
  }
}
