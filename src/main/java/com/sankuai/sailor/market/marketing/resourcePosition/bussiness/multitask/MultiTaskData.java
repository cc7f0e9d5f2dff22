/*
 * Wraps one task's raw Gson JsonObject. Setting it also parses a ResourcePositionTaskCommonData
 * bean from the same tree. The readers for hideTimeSeconds, showFloatCloseButton and taskDetailDTO
 * log any failure and fall back to 0 or null. toJson stamps the current floatStyle into the tree
 * and converts it to an org.json object for the view layer. The view model treats published
 * instances as immutable and edits deep copies instead.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.multitask;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionTaskCommonData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

@Keep
public class MultiTaskData {

    private static String TAG = "MultiTaskData";

    /**
     * Parsed from taskData in setTaskData. It is null for the no-arg constructor or for null JSON,
     * and it keeps its earlier value if parsing throws.
     */
    private ResourcePositionTaskCommonData launchTaskCommonData;

    /**
     * Source-only marker annotation with no allowed-value list, so it documents floatStyle but
     * adds no lint check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FloatStyleDef {
    }


    //塞入浮层的样式
    @FloatStyleDef
    public int floatStyle;

    /**
     * Held by reference, not copied; callers that must not touch a published instance should pass
     * a deepCopy.
     */
    private JsonObject taskData;

    public MultiTaskData() {
    }

    public MultiTaskData(JsonObject jsonObject) {
        setTaskData(jsonObject);
    }

    public ResourcePositionTaskCommonData getCommonData(){
        return this.launchTaskCommonData;
    }

    /**
     * A missing key makes get return null, so the NullPointerException is caught and 0 is
     * returned. A non-numeric value also gives 0.
     */
    public int getHideTimeSeconds() {
        int hideTimeSeconds = 0;
        if (taskData != null) {
            try {
                JsonObject jsonObject = taskData.getAsJsonObject();
                if (jsonObject == null) {
                    return hideTimeSeconds;
                }
                hideTimeSeconds = jsonObject.get("hideTimeSeconds").getAsInt();
            } catch (Throwable e) {
                TunnelLogger.logThrowableFormatted(TAG, e);
            }
        }
        return hideTimeSeconds;
    }

    /**
     * 读取右下角浮层配置是否展示关闭按钮
     */
    public int getShowFloatCloseButton() {
        int showCloseButton = 0;
        if (taskData != null) {
            try {
                JsonObject jsonObject = taskData.getAsJsonObject();
                if (jsonObject == null) {
                    return showCloseButton;
                }
                showCloseButton = jsonObject.get("showFloatCloseButton").getAsInt();
            } catch (Throwable e) {
                TunnelLogger.logThrowableFormatted(TAG, e);
            }
        }
        return showCloseButton;
    }

    @Nullable
    public JsonObject getTaskData() {
        return this.taskData;
    }

    /**
     * 读取taskDetail 字段，如果不存在会返回null
     */
    @Nullable
    public JsonElement getTaskDetailDTO() {
        JsonObject taskDetailDTO = null;
        if (taskData != null) {
            try {
                JsonObject jsonObject = taskData.getAsJsonObject();
                if (jsonObject == null) {
                    return taskDetailDTO;
                }
                taskDetailDTO = jsonObject.get("taskDetailDTO").getAsJsonObject();
            } catch (Throwable e) {
                TunnelLogger.logThrowableFormatted(TAG, e);
            }
        }
        return taskDetailDTO;
    }

    /**
     * The common data is re-parsed on every call, so it always follows the latest JSON unless
     * parsing fails.
     */
    public void setTaskData(JsonObject jsonObject) {
        this.taskData = jsonObject;
        try {
            launchTaskCommonData = new Gson().fromJson(taskData, ResourcePositionTaskCommonData.class);
        } catch (Throwable t) {
            TunnelLogger.logThrowableFormatted("MultiTaskData Json 格式化错误", t);
        }
    }

    /**
     * Writes floatStyle into the stored taskData itself, replacing any earlier value, then copies
     * the tree through its string form. Returns null when there is no JSON or conversion fails.
     */
    public JSONObject toJson() throws Throwable {
        if (taskData != null) {
            try {
                taskData.add("floatStyle",new JsonPrimitive(floatStyle));
                return new JSONObject(taskData.getAsJsonObject().toString());
            } catch (Throwable e) {
                TunnelLogger.logThrowableFormatted(TAG, e);
            }
        }
        return null;
    }

    /**
     * Requires taskData to be non-null. Gson stores a null argument as JsonNull under
     * taskDetailDTO, and any earlier value is replaced.
     */
    public void updateTaskDetailDTO(JsonElement jsonObject) {
        taskData.add("taskDetailDTO",jsonObject);
    }
}
