/*
 * One page module. Components arrive as Gson JsonObjects, and PuzzleUtils.parseComponentPairs
 * later fills the transient componentPairs from componentJSONObjectList.
 */
package com.sankuai.sailor.flash.puzzle;

import android.util.Pair;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sankuai.xm.base.util.CollectionUtils;

import java.util.List;

import org.json.JSONObject;

@Keep
public class ModuleWrapper {
    @SerializedName("layout_info")
    public LayoutInfo layoutInfo;
    @SerializedName("module_data")
    public ModuleData moduleData;
    // 服务端传过来的就是 list<JsonObject>
    @SerializedName("component_list")
    public List<JsonObject> componentJSONObjectList;
    @SerializedName("extra_data")
    public ModuleExtraData extraData;
    public transient List<JSONObject> componentJsonNativeList;
    public transient List<Pair<Component, JSONObject>> componentPairs;

    /**
     * Checks only the Gson list and ignores both transient lists.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(componentJSONObjectList);
    }

    /**
     * True only when both lists are null or empty; an empty Gson list plus one native JSONObject
     * gives false.
     */
    public boolean isJSONObjectEmpty() {
        return CollectionUtils.isEmpty(componentJsonNativeList) && CollectionUtils.isEmpty(componentJSONObjectList);
    }

}
