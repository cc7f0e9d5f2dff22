package com.sankuai.waimai.alita.core.dataupload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One prediction of a model, as it may be uploaded: its id and scene, the outcome and the inputs.
 * The upload manager sets the strategy from the scene's config.
 */
public final class AlitaModelPredictData {
    public String predictId;
    public String scene;
    public String bizName;
    public String bundleName;
    public String bundleVersion;
    public int strategy;
    /** The model's outcome, one map per predicted row. */
    public final ArrayList<Map<String, Object>> outputs = new ArrayList<>();
    /** The model's inputs, one map per predicted row. */
    public final ArrayList<Map<String, Object>> inputs = new ArrayList<>();

    /**
     * The maps of one kind (0: outputs, 1: inputs, anything else: none), each copied and stamped
     * with the prediction's identity so that the records of one prediction can be joined.
     */
    public ArrayList<Map<String, Object>> getUploadMaps(int kind) {
        ArrayList<Map<String, Object>> result = new ArrayList<>();
        ArrayList<Map<String, Object>> source = kind == 0 ? outputs : kind == 1 ? inputs : null;
        if (source == null) {
            return result;
        }
        for (Map<String, Object> row : source) {
            if (row == null) {
                continue;
            }
            Map<String, Object> map = new HashMap<>(row);
            map.put("predict_id", predictId);
            map.put("scene", scene);
            map.put("biz", bizName);
            map.put("bundle_name", bundleName);
            map.put("bundle_version", bundleVersion);
            map.put("data_type", kind == 0 ? "label" : "feature");
            result.add(map);
        }
        return result;
    }

    @Override
    public String toString() {
        return "AlitaModelPredictData{predictId=" + predictId + ", scene=" + scene + ", bizName=" + bizName
                + ", bundleName=" + bundleName + ", strategy=" + strategy + ", outputs=" + outputs.size()
                + ", inputs=" + inputs.size() + "}";
    }
}
