package com.meituan.android.common.aidata.mrn;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.config.IMRNConfigProvider;
import com.meituan.android.mrn.config.ReactPackageKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The MRN configuration of the AI-data business "aidata" (service loader key "aidata"). Its react
 * packages are not part of this build, so it hands over none.
 */
public class RNAIDataConfigProvider implements IMRNConfigProvider {

    @Override
    public String getBizName() {
        return "aidata";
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
