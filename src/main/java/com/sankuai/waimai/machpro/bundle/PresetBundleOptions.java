package com.sankuai.waimai.machpro.bundle;

import android.util.MutableBoolean;

/**
 * How a page takes the app's preset bundle: whether a stored bundle older than the preset is
 * refused, whether the loaded bundle is compared with the preset, the lowest version accepted.
 */
public class PresetBundleOptions {
    public boolean checkPresetVersion;
    public MutableBoolean comparePreset = new MutableBoolean(false);
    public String requiredVersion;
}
