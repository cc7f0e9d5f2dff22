/*
 * Page-level parameters; PuzzleUtils.applySearchMigrateConfig reads the expInfoList array inside
 * dynamicParam.
 */
package com.sankuai.sailor.flash.puzzle;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class PageData {
    @SerializedName("dynamicParam")
    public JsonObject dynamicParam;
    @SerializedName("staticParam")
    public JsonObject staticParam;
}
