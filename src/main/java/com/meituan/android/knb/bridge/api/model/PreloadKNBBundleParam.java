package com.meituan.android.knb.bridge.api.model;

import androidx.annotation.Keep;

/**
 * Parameters of the preloadKNBBundle bridge call.
 */
@Keep
public class PreloadKNBBundleParam {
    public String urlSetId;
}
