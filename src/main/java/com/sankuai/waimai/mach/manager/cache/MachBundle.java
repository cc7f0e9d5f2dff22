/*
 * A MPBundle that adds api data and declares its own version, preset, sync-load and template
 * fields, which hide the parent's fields of the same names.
 */
package com.sankuai.waimai.mach.manager.cache;

public class MachBundle extends com.sankuai.waimai.mach.manager.cache.MPBundle {
    private Object apiData;
    private String bundleVersion;
    private boolean isPreset;
    private boolean syncLoad;
    private String templateId;

    public Object getApiData() {
        return apiData;
    }

    /**
     * Reads this class's field, not the one that MPBundle.setBundleVersion fills.
     */
    public String getBundleVersion() {
        return bundleVersion;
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
}
