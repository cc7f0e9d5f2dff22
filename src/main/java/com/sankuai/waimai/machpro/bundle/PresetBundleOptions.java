/*
 * Holds three public settings for a preset bundle, read and written directly.
 */
package com.sankuai.waimai.machpro.bundle;

public class PresetBundleOptions {
    public boolean checkPresetVersion;
    public Object comparePreset;
    public String requiredVersion;
}
