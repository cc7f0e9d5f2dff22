package com.sankuai.waimai.irmo.render.bean.assets;

import org.json.JSONObject;

/**
 * One entry of a DSL's asset table: its id and its path inside the effect's resource bundle.
 */
public class IrmoAssetInfo {
    public String id;
    public String path;

    public IrmoAssetInfo(JSONObject json) {
        this.id = json.optString("id");
        this.path = json.optString("path");
    }
}
