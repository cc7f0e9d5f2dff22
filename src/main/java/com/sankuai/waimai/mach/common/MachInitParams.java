package com.sankuai.waimai.mach.common;

import android.content.Context;

/**
 * What the host hands to the bundle manager's init: its context, and whether bundles may load
 * from the presets that the app ships in its assets.
 */
public final class MachInitParams {
    public Context context;
    public boolean usePreset = true;
}
