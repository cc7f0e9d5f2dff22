/*
 * Static entry point to the i18n layer, built around one SDK instance created when the class
 * loads. Compass getters read the SDK's current compass info, the date and time helpers build ICU
 * formatters for MLocale's current locale, and client lookups delegate to the I18nManager
 * singleton. init wires that singleton from the supplied providers and subscribes to compass
 * changes, then logs and reports when the app language tag differs from the system one.
 */
package com.rallavik.android.i18n;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.util.exception.CryptoHelper;
import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Currency;
import com.sankuai.sailor.ability.base.I18nConfigProvider;
import com.sankuai.sailor.ability.base.I18nEnvProvider;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import java.util.Locale;

public final class I18nFacade {

  /**
   * Created once at class initialisation and shared by every static method; getSdk returns this
   * same instance.
   */
  public static final I18nInterfaceSDK sdk = I18nInterfaceSDKFactory.create("MTPT.I18nSDK");

  public static I18nInterfaceSDK getSdk() {
    return sdk;
  }

  public static String getAppId4() {
    return getSdk().compassService().getAppId();
  }

  public static String getCityId4() {
    // Dereferences the current compass info directly, so the SDK must already hold a compass when
    // this is called.
    return getCompassInfo().getCityId();
  }

  public static I18nCompassInfo getCompassInfo() {
    return sdk.compassService().currentCompassInfo();
  }

  public static String getRegion2() {
    return getCompassInfo().getRegion();
  }

  public static DateFormat getDateFormat(int dateStyle) {
    return DateFormat.getDateInstance(dateStyle, MLocale.getCurrentLocale().getLocale());
  }

  /**
   * 当无法结构化日期字符串时可以使用骨架日期 e.g. "d-MMM"
   */
  public static DateFormat getSkeletonDateFormat(String dateFormatKey, MLocale locale) {
    // Unlike the other formatters, this one takes its locale as a parameter instead of reading
    // MLocale's current locale.
    return DateFormat.getInstanceForSkeleton(dateFormatKey, locale.getLocale());
  }

  public static DateFormat getDefaultTimeFormat() {
    return DateFormat.getTimeInstance(DateFormat.SHORT,
        MLocale.getCurrentLocale().getLocale());
  }

  public static DateFormat getTimeFormat(int timeStyle) {
    return DateFormat.getTimeInstance(timeStyle, MLocale.getCurrentLocale().getLocale());
  }

  public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
    return DateFormat.getDateTimeInstance(dateStyle, timeStyle, MLocale.getCurrentLocale().getLocale());
  }

  public static void init(Application application, I18nEnvProvider envProvider, I18nConfigProvider configProvider, boolean needSetTextPipeDelegate) {
    VideoSdkUtils.logFormatted("I18n init");
    LocaleUtils.updateDefaultLocale(application);

    // These setters all run on the same singleton before registerI18nConfigs and
    // listenCompassChanges are called.
    I18nManager.getInstance().setCallFactory(envProvider.getRetrofitClient());
    I18nManager.getInstance().setMonitor(envProvider.createMonitorCallbacks());
    I18nManager.getInstance().setRegion(envProvider.getEnvName());
    I18nManager.getInstance().setConfigProvider(envProvider.createClientCallbacks());
    I18nManager.getInstance().registerI18nConfigs(configProvider.buildConfigs());
    I18nManager.getInstance().listenCompassChanges();
    com.facebook.react.o.n(application);
    CryptoHelper.fetchVirtualPhoneRule(application);
    if (needSetTextPipeDelegate) {
      com.google.mlkit.vision.text.pipeline.g.q(application);
    }
    I18nConfigUtil.initConfig(application);
    // Registering this listener means later region switches reach I18nManager.startRefresh.
    I18nCompassChangeListener i18nCompassChangeListener = new I18nCompassChangeListener();
    I18nFacade.getSdk().listenCompassChangeEvent(i18nCompassChangeListener);
    VideoSdkUtils.logFormatted("I18n init end");

    // The check runs after setup is finished and only logs and reports; neither locale is changed.
    // The comparison ignores case, so "en-us" and "en-US" match.
    String systemLanguage = Locale.getDefault().toLanguageTag();
    final String language = androidx.collection.d.a();
    if (!language.equalsIgnoreCase(systemLanguage)) {
      VideoSdkUtils.logFormatted("I18n init: app语言与系统语言不一致, appLocale={0}, systemLocale={1}, systemRegion={2}", language, systemLanguage, LocaleUtils.getSystemRegion());
      CommonUtils.reportLocaleMismatch(language, systemLanguage);
    }
  }

  public static I18nClient getClientByKey(String region, String i18nKey) {
    return getClient(region, i18nKey);
  }

  public static I18nClient getClient(String region, String i18nKey) {
    return I18nManager.getInstance().getClient(region, i18nKey);
  }

  public static String getCurrencyName(String currencyCode) {
    MLocale locale = MLocale.getCurrentLocale();
    TextUtils.isEmpty("");
    // 优先使用配置里的货币符号
    String currencySymbol = MCurrency.getCurrencySymbol(currencyCode);
    if (!TextUtils.isEmpty(currencySymbol)) {
      return currencySymbol;
    }

    return Currency.getInstance(currencyCode).
        getName(locale.getLocale(), 3, null);
  }
}
