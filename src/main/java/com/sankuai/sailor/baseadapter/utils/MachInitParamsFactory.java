package com.sankuai.sailor.baseadapter.utils;

import com.sankuai.waimai.mach.common.MachInitParams;

/**
 * Builds the bundle manager's init params from the app and its preset switch.
 */
public final class MachInitParamsFactory {

    private MachInitParamsFactory() {
    }

    public static MachInitParams create() {
        MachInitParams params = new MachInitParams();
        params.context = com.facebook.react.modules.storage.b.i();
        params.usePreset = MachPresetConfig.usePreset;
        return params;
    }
}
