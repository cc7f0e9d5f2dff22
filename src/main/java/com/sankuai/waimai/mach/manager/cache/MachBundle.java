package com.sankuai.waimai.mach.manager.cache;

/**
 * A loaded Mach bundle: its id, name, version and folder, whether it is the app's preset, and
 * whether it was loaded synchronously.
 */
public class MachBundle {
    private Object apiData;
    private String bundleId;
    private String bundleName;
    private String bundlePath;
    private String bundleVersion;
    private boolean isPreset;
    private boolean syncLoad;
    private String templateId;

    public Object getApiData() {
        return apiData;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void setIsPreset(boolean isPreset) {
        this.isPreset = isPreset;
    }

    public void setSyncLoad(boolean syncLoad) {
        this.syncLoad = syncLoad;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
