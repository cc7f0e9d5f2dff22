/*
 * Gson model of one server component entry. jsonDataObject is transient, so Gson neither reads nor
 * writes it, and it stays null until code sets it.
 */
package com.sankuai.sailor.flash.puzzle;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.json.JSONObject;

@Keep
public class Component {
    @SerializedName("data_id")
    public String dataId;
    @SerializedName("builder_id")
    public String builderId;
    @SerializedName("component_id")
    public String componentId;
    @SerializedName("layout_info")
    public LayoutInfo layoutInfo;
    @SerializedName("component_properties")
    public ComponentProperties componentProperties;
    @SerializedName("log_info")
    public LogInfo logInfo;
    @SerializedName("component_code")
    public String componentCode;
    /**
     * Kept as a Gson tree, so equals compares it by JSON content rather than by identity.
     */
    @SerializedName("json_data")
    public JsonElement jsonData;
    public transient JSONObject jsonDataObject;

    /**
     * Two components are equal when all eight serialized fields match through Objects.equals,
     * where two nulls count as equal. jsonDataObject is left out, and a null or non-Component
     * argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Component)) {
            return false;
        }
        Component otherComp = (Component) obj;
        return Objects.equals(dataId, otherComp.dataId) &&
                Objects.equals(builderId, otherComp.builderId) &&
                Objects.equals(componentId, otherComp.componentId) &&
                Objects.equals(layoutInfo, otherComp.layoutInfo) &&
                Objects.equals(componentProperties, otherComp.componentProperties) &&
                Objects.equals(logInfo, otherComp.logInfo) &&
                Objects.equals(componentCode, otherComp.componentCode) &&
                Objects.equals(jsonData, otherComp.jsonData);
    }
}
