package com.sankuai.waimai.irmo.render.bean.layers;

import com.sankuai.waimai.irmo.render.bean.assets.IrmoAssetInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of an effect DSL: its render type (the key IrmoComposition names, which picks the
 * layer's engine), the tag of the view it is drawn over, and the
 * assets it uses, found under the resource bundle's root once the DSL is composed.
 */
public class IrmoLayerInfo {
    public int type;
    public String bindInfViewTag;
    public EffectParams effectParams;
    public String assetRootPath;
    public final List<String> assetIds = new ArrayList<>();
    public final List<IrmoAssetInfo> dependentAssets = new ArrayList<>();

    public IrmoLayerInfo(JSONObject json) {
        this.type = json.optInt("render_type");
        this.bindInfViewTag = json.optString("bind_inf_view_tag");
        JSONArray ids = json.optJSONArray("assets");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                assetIds.add(ids.optString(i));
            }
        }
    }

    public void setAssetRootPath(String assetRootPath) {
        this.assetRootPath = assetRootPath;
    }

    /** Keeps the assets of the table that this layer names, in the table's order. */
    public void associateDependentAsset(List<IrmoAssetInfo> assets) {
        dependentAssets.clear();
        if (assets == null) {
            return;
        }
        for (IrmoAssetInfo asset : assets) {
            if (asset != null && assetIds.contains(asset.id)) {
                dependentAssets.add(asset);
            }
        }
    }
}
