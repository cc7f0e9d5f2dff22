/*
 * Wraps one launch task's Gson JsonObject. setTaskData stores the tree and maps it to
 * LaunchTaskCommonData. The hideTimeSeconds, showFloatCloseButton and taskDetailDTO readers each
 * pull one field, logging any exception and returning 0 or null instead. floatStyle stays outside
 * the tree until toJson writes it in, and toJson and updateTaskDetailDTO edit the stored tree in
 * place, so holders of getTaskData see those edits.
 */
package com.sankuai.sailor.promotion.launch.bussiness.multitask;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.util.b;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sankuai.sailor.promotion.launch.sdk.bean.LaunchTaskCommonData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

@Keep
public class MultiTaskData {

    private static String TAG = "MultiTaskData";

    private JsonObject taskData;

    private LaunchTaskCommonData launchTaskCommonData;

    /**
     * Source-retention marker with no members; it is dropped at compile time and does not limit
     * floatStyle's values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FloatStyleDef {
    }

    @FloatStyleDef
    public int floatStyle;

    public LaunchTaskCommonData getCommonData() {
        return launchTaskCommonData;
    }

    public int getHideTimeSeconds() {

        int hideTimeSeconds = 0;
        try {
            JsonElement jsonElement = taskData;
            if (jsonElement != null) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject != null) {
                    // A missing key makes get return null and the chained call throw; the catch
                    // turns that into the default 0.
                    hideTimeSeconds = jsonObject.get("hideTimeSeconds").getAsInt();
                }
            }
        } catch (Throwable e) {
            b.j(TAG, e);
        }
        return hideTimeSeconds;
    }

    public int getShowFloatCloseButton() {

        int showFloatCloseButton = 0;

        try {
            JsonElement jsonElement = taskData;
            if (jsonElement != null) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject != null) {
                    showFloatCloseButton = jsonObject.get("showFloatCloseButton").getAsInt();
                }
            }
        } catch (Throwable e) {
            b.j(TAG, e);
        }

        return showFloatCloseButton;
    }

    public JsonObject getTaskData() {
        return taskData;
    }

    @Nullable
    public JsonElement getTaskDetailDTO() {

        JsonObject jsonObject = null;
        try {
            JsonElement jsonElement = taskData;
            if (jsonElement != null) {
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                if (asJsonObject != null) {
                    // If the key holds JSON null, as after updateTaskDetailDTO(null),
                    // getAsJsonObject throws IllegalStateException and the method returns null.
                    jsonObject = asJsonObject.get("taskDetailDTO").getAsJsonObject();
                }
            }
        } catch (Throwable e) {
            b.j(TAG, e);
        }

        return jsonObject;
    }

    public void setTaskData(JsonObject taskData) {
        this.taskData = taskData;
        try {
            // Gson returns null for a null tree; if mapping throws, the previous common data is
            // kept and may no longer match taskData.
            launchTaskCommonData = new Gson().fromJson(this.taskData, LaunchTaskCommonData.class);
        } catch (Throwable e) {
            b.j("MultiTaskData Json 格式化错误", e);
        }
    }

    @Nullable
    public JSONObject toJson() throws Throwable {
        if (taskData != null) {
            try {
                // Writes into the stored tree, so floatStyle stays in getTaskData afterwards;
                // repeated calls overwrite the same key.
                taskData.add("floatStyle", new JsonPrimitive(floatStyle));
                // Round-trips through a string to turn the Gson tree into an org.json object; any
                // failure is logged and null is returned.
                return new JSONObject(taskData.getAsJsonObject().toString());
            } catch (Throwable e) {
                b.j(TAG, e);

            }
        }
        return null;
    }

    /**
     * 外部更新任务详情
     *
     * @param detail null => 清空
     */
    public void updateTaskDetailDTO(JsonElement detail) {
        // Gson stores a null detail as JsonNull; taskData must already be set.
        taskData.add("taskDetailDTO", detail);
    }

    public MultiTaskData() {
    }

    public MultiTaskData(JsonObject taskData) {
        setTaskData(taskData);
    }
}
