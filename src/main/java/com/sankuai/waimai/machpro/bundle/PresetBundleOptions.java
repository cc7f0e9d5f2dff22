package com.sankuai.waimai.machpro.bundle;

public class PresetBundleOptions {
    public String checkPresetVersion;
    public Object comparePreset;
    public String requiredVersion;
}
