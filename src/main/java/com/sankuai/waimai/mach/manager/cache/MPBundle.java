package com.sankuai.waimai.mach.manager.cache;

/**
 * A loaded Mach Pro bundle: a Mach bundle with its script, styles and pages, and whether the page
 * compares it with the app's preset.
 */
public class MPBundle extends com.sankuai.waimai.mach.manager.cache.MachBundle {
    private byte[] byteCode;
    private boolean comparePreset;
    private java.util.Map cssStyle;
    private java.util.HashMap<String,String> htmlMap;
    private com.sankuai.waimai.mach.manager.cache.MPMetaInfo metaInfo;

    public void setByteCode(byte[] byteCode) {
        this.byteCode = byteCode;
    }

    public void setComparePreset(boolean comparePreset) {
        this.comparePreset = comparePreset;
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

    public com.sankuai.waimai.mach.manager.cache.MPMetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(com.sankuai.waimai.mach.manager.cache.MPMetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }
}
