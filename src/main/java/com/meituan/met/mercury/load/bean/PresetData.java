/*
 * Wraps a list of preset entries; toString prints the list, or null if it was never set.
 */
package com.meituan.met.mercury.load.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PresetData {
    public List<PresetInfo> presetList;

    @Override
    public String toString() {
        return "PresetData{" +
                "presetList=" + presetList +
                '}';
    }
}
