package com.sankuai.waimai.alita.core.dataupload.recorder;

public class FeatureRecorder {
    private String bundleName;
    private java.util.ArrayList features;

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setFeatures(java.util.ArrayList features) {
        this.features = features;
    }
}
