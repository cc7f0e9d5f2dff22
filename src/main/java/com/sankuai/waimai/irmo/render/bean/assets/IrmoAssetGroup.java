package com.sankuai.waimai.irmo.render.bean.assets;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The asset table of an effect DSL. A DSL may have none.
 */
public class IrmoAssetGroup {
    private final List<IrmoAssetInfo> assets = new ArrayList<>();

    /** False when an entry is not an object; a missing table parses to no assets. */
    public boolean parse(JSONArray array) {
        if (array == null) {
            return true;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                return false;
            }
            assets.add(new IrmoAssetInfo(item));
        }
        return true;
    }

    public List<IrmoAssetInfo> getAssets() {
        return assets;
    }
}
