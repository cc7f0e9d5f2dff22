/*
 * Gson model of a component's rendering flags. PuzzleUtils reads renderType to classify components
 * and checks for a stickType of 1 on kflexbox sticky ids.
 */
package com.sankuai.sailor.flash.puzzle;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ComponentProperties {
    @SerializedName("footer_type")
    public int footerType;
    @SerializedName("render_type")
    public String renderType;
    @SerializedName("top_type")
    public int topType;
    @SerializedName("grid_info")
    public Object gridInfo;
    @SerializedName("stick_type")
    public int stickType;
}
