package com.sankuai.waimai.irmo.render.bean.layers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of an effect DSL, in drawing order.
 */
public class IrmoLayerGroup {
    private final List<IrmoLayerInfo> layers = new ArrayList<>();

    /** False when the DSL has no layers or an entry is not an object. */
    public boolean parse(JSONArray array) {
        if (array == null || array.length() == 0) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                return false;
            }
            layers.add(new IrmoLayerInfo(item));
        }
        return true;
    }

    public List<IrmoLayerInfo> getLayers() {
        return layers;
    }
}
