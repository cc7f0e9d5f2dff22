package com.meituan.android.mrn.config;

import com.facebook.react.ReactPackage;

import java.util.List;
import java.util.Map;

/**
 * Configuration a business hands to MRN: its name, its react packages and the metrics tags of
 * its pages. Implementations are found through the service loader.
 */
public interface IMRNConfigProvider {

    String getBizName();

    List<ReactPackage> getBusinessReactPackage();

    List<ReactPackage> getGlobalReactPackage();

    List<ReactPackageKey> getReactPackageKeyList(String reactKey);

    Map<String, String> getBusinessMetricsTag(String metricsName);
}
