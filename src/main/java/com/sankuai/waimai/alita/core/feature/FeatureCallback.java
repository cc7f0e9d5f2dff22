/*
 * Result contract for feature loads: either a JSON result or an optional failure.
 */
package com.sankuai.waimai.alita.core.feature;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface FeatureCallback {

    void onSuccess(@Nullable JSONObject jsonObject);

    void onFailed(@Nullable Exception e);

}
