/*
 * Holds a MachPro bundle's identity, where its files lie, its byte code, styles, html assets and
 * metadata, and flags for preset origin and synchronous load. When BundleManager reads an asset
 * bundle, it fills the id, the name, the version, the preset path "mach/template/prod/id@version"
 * and the preset flag. MachBundle declares its own version, preset, sync-load and template fields,
 * which hide the ones here.
 */
package com.sankuai.waimai.mach.manager.cache;

public class MPBundle {
    private String bundleId;
    private String bundleName;
    private String bundlePath;
    private String bundleVersion;
    private byte[] byteCode;
    private java.util.Map cssStyle;
    private java.util.HashMap<String,String> htmlMap;
    private boolean isPreset;
    private com.sankuai.waimai.mach.manager.cache.MPMetaInfo metaInfo;
    private boolean syncLoad;
    private String templateId;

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

    /**
     * MachBundle overrides this getter with its own field, so on a MachBundle setBundleVersion
     * writes a value that this getter never returns.
     */
    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to that array show
     * through here.
     */
    public void setByteCode(byte[] byteCode) {
        this.byteCode = byteCode;
    }

    public void setCssStyle(java.util.Map cssStyle) {
        this.cssStyle = cssStyle;
    }

    public java.util.HashMap<String,String> getHtmlMap() {
        return htmlMap;
    }

    public void setHtmlMap(java.util.HashMap<String,String> htmlMap) {
        this.htmlMap = htmlMap;
    }

    /**
     * On a MachBundle the override writes the subclass field instead, and this one stays false.
     */
    public void setIsPreset(boolean isPreset) {
        this.isPreset = isPreset;
    }

    public com.sankuai.waimai.mach.manager.cache.MPMetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(com.sankuai.waimai.mach.manager.cache.MPMetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public void setSyncLoad(boolean syncLoad) {
        this.syncLoad = syncLoad;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
