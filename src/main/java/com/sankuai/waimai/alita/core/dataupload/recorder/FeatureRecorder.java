/*
 * Holds a feature record: a bundle's name and version and its list of features.
 */
package com.sankuai.waimai.alita.core.dataupload.recorder;

public class FeatureRecorder {
    private String bundleName;
    private String version;
    private java.util.ArrayList features;

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setFeatures(java.util.ArrayList features) {
        this.features = features;
    }
}
