package com.sankuai.sailor.promotion.launch.sdk.inteface;

import java.util.Map;

import org.json.JSONObject;

/**
 * Told by LaunchViewModelManager when the native data of a launch card changes: the bundle the
 * card was built from, the changed values and the event that carried them.
 */
public interface DataChangeListener {
    void onDataChange(String bundleId, Map map, JSONObject event);
}
