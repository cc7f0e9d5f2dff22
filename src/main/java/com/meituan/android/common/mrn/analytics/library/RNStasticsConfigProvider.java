package com.meituan.android.common.mrn.analytics.library;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.config.IMRNConfigProvider;
import com.meituan.android.mrn.config.ReactPackageKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The MRN configuration of the statistics business "rnstastics" (service loader key "rnstastics"). Its react
 * packages are not part of this build, so it hands over none.
 */
public class RNStasticsConfigProvider implements IMRNConfigProvider {

    @Override
    public String getBizName() {
        return "rnstastics";
    }

    @Override
    public List<ReactPackage> getBusinessReactPackage() {
        return new ArrayList<>();
    }

    @Override
    public List<ReactPackage> getGlobalReactPackage() {
        return new ArrayList<>();
    }

    @Override
    public List<ReactPackageKey> getReactPackageKeyList(String reactKey) {
        return null;
    }

    @Override
    public Map<String, String> getBusinessMetricsTag(String metricsName) {
        return null;
    }
}
