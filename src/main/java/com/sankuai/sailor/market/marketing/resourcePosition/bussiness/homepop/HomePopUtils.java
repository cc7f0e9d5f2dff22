/*
 * Turns home-pop resource data into the JSON message handed to TMatrix, and supplies the checks
 * and tracking fields used by the preloader and the view model. Most helpers read only the first
 * element of launchTaskList and treat it as a JSON object. convertToTMessage assembles the outer
 * message from buildCondition (page filter) and buildJsonData (module payload). hasValidId and
 * isTaskValid decide whether data is used at all, and buildTrackingParams builds the shared
 * tracking map. isForNewUser prefers a Horn-configured list over the built-in NEW_USER_MACH_IDS.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.homepop;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.statistics.session.SessionManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;
import com.sankuai.waimai.machpro.base.MachMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public final class HomePopUtils {
    /**
     * Fallback list for isForNewUser. It is consulted only when the Horn config has no non-empty
     * homePopNewUserList or reading it throws.
     */
    public static final String[] NEW_USER_MACH_IDS = new String[]{
            "mach_pro_gundam_sailor_gundam_newusermodalcomp_daltavo",
            "mach_pro_gundam_sailor_gundam_small_newusermodalcomp_daltavo",
            "mach_pro_gundam_sailor_gundam_newuserfirework_large_daltavo",
            "mach_pro_gundam_sailor_gundam_newuserfirework_small_daltavo"
    };

    /**
     * Returns the serialized message, or null when any step throws. Null data also ends in the
     * catch, because buildJsonData dereferences it. The view model treats null as a conversion
     * failure.
     */
    public static String convertToTMessage(ResourcePositionBaseData data, @Nullable MachMap mMachMap) {
        JsonObject messageJson = new JsonObject();
        try {
            messageJson.addProperty("msg_type", 1);
            JsonObject firstTask = getFirstLaunchTask(data);

            // msgId 优先使用 taskExposureKey
            String msgId = firstTask != null
                    ? (firstTask.has("taskExposureKey") && !TextUtils.isEmpty(firstTask.get("taskExposureKey").getAsString()))
                        ? firstTask.get("taskExposureKey").getAsString()
                        : SessionManager.getOrNewAppSessionId()
                    : "";
            messageJson.addProperty("msg_id", msgId);

            messageJson.addProperty("event_type", 4);
            messageJson.addProperty("trigger_time", 0);
            messageJson.addProperty("interval_time", 0);
            // getFirstLaunchTask returns the same element again, not a copy. expire falls back to
            // "0" when there is no task or it has no launchTaskEndTime.
            JsonObject firstTask2 = getFirstLaunchTask(data);
            String expire = firstTask2 != null && firstTask2.has("launchTaskEndTime")
                    ? firstTask2.get("launchTaskEndTime").getAsString()
                    : "0";
            messageJson.addProperty("expire", expire);
            messageJson.addProperty("priority",  0);
            messageJson.addProperty("conflict_show_time",    1);
            messageJson.addProperty("conflict_show_count", 600);
            JsonObject msgBodyJson = new JsonObject();
            msgBodyJson.addProperty("touch_mode", 4);
            msgBodyJson.addProperty("biz", "sailor");
            msgBodyJson.add("condition", buildCondition());
            // business_data
            String templateId = getTemplateId(data);
            JsonObject firstModuleJson = new JsonObject();
            firstModuleJson.addProperty("module_id", "mach_pro_sailor_c_home_page_pop");
            firstModuleJson.addProperty("template_id", templateId);
            firstModuleJson.addProperty("string_data", "");
            firstModuleJson.addProperty("data_type", 0);
            firstModuleJson.add("json_data", buildJsonData(data, mMachMap));
            JsonArray alertModuleList = new JsonArray();
            alertModuleList.add(firstModuleJson);
            JsonObject bodyBusinessDataJson = new JsonObject();
            bodyBusinessDataJson.add("alert_module_list", alertModuleList);
            //msg_body
            msgBodyJson.add("business_data", bodyBusinessDataJson);
            messageJson.add("msg_body", msgBodyJson);

            return new Gson().toJson(messageJson);
        } catch (Exception e) {
            TunnelLogger.logRawTagged("home_pop_utils", "convertToTM: " + e.getMessage());
            return null;
        }

    }

    /**
     * Serializes the whole data object through Gson into a JsonObject, then overlays display
     * fields. pageRootId takes the current time, so every call produces a different value.
     */
    public static JsonObject buildJsonData(ResourcePositionBaseData mData, @Nullable MachMap mMachMap) {
        JsonObject jsonData = new Gson().fromJson(new Gson().toJson(mData), JsonObject.class);
        jsonData.addProperty("autoPlay", mData.autoPlay);
        jsonData.addProperty("carouselTime",mData.carouselTime);
        jsonData.addProperty("t_matrix_show_type", "home_popup");
        jsonData.addProperty("pageRootId", System.currentTimeMillis());
        JsonArray dataArray = new JsonArray();
        // firstTask is the live element of mData.launchTaskList, not a copy. The added id (copied
        // from launchTaskId), channelId and launchTaskShowState therefore stay on mData after this
        // call.
        JsonObject firstTask = getFirstLaunchTask(mData);
        if (firstTask != null) {
            firstTask.add("id", firstTask.get("launchTaskId"));
            firstTask.addProperty("channelId", mData.channelId);
            firstTask.addProperty("launchTaskShowState", mData.launchTaskShowState);
            dataArray.add(firstTask);
        }
        jsonData.add("data", dataArray);
        // When mData already has inputParams, the entries of mMachMap's Gson tree are written into
        // that same object, replacing equal keys. For example, {"a":1,"b":2} merged with {"b":3}
        // gives {"a":1,"b":3}. Non-object inputParams throw, which convertToTMessage turns into
        // null. When mMachMap is null, inputParams keeps whatever the serialized copy holds.
        if (mMachMap != null) {
            Gson gson = new Gson();
            JsonElement inputParams = mData.inputParams;
            JsonElement inputParams2 = gson.toJsonTree(mMachMap);
            if (inputParams != null) {
                JsonObject inputParamsJson = inputParams.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = inputParams2.getAsJsonObject().entrySet();
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    inputParamsJson.add(entry.getKey(), entry.getValue());
                }
                jsonData.add("inputParams", inputParamsJson);
            } else {
                jsonData.add("inputParams", inputParams2);
            }
        }

        JsonObject lxConfig = new JsonObject();
        lxConfig.addProperty("cid", "c_waimai_c_overseas_aatucy3n");
        lxConfig.add("lxParams", new JsonObject());
        jsonData.add("lxConfig", lxConfig);
        return jsonData;
    }

    @NonNull
    public static JsonObject buildCondition() {
        JsonObject conditionJson = new JsonObject();
        conditionJson.addProperty("contain_type", 1);

        JsonArray pageList = new JsonArray();
        JsonObject pageObj1 = new JsonObject();
        pageObj1.addProperty("page_id", "mach_pro_sailor_c_home_page_main");
        pageList.add(pageObj1);

        JsonObject pageObj2 = new JsonObject();
        pageObj2.addProperty("page_id", "mach_pro_sailor_c_home_page_main_k3");
        pageList.add(pageObj2);
        conditionJson.add("page_list", pageList);
        return conditionJson;
    }

    /**
     * Always returns a map, and it is empty for null data. "-999" marks missing values. An
     * exception stops filling midway: for example, a first task without launchTaskId throws at
     * getAsString, which leaves out bundleId, requestEvent, channelId and scene.
     */
    public static HashMap<String, String> buildTrackingParams(@Nullable ResourcePositionBaseData data) {
        HashMap<String, String> params = new HashMap<>();
        if (data == null) {
            return params;
        }
        try {
            if (data.launchTaskList  != null && !data.launchTaskList.isEmpty()) {
                JsonElement elementLaunchTask = data.launchTaskList.get(0);
                if (elementLaunchTask != null) {
                    JsonObject jsonObject = elementLaunchTask.getAsJsonObject();
                    params.put("taskId", jsonObject.get("launchTaskId").getAsString());
                    params.put("bundleId", data.gunDamComp != null ?  data.gunDamComp.bundleName : "-999");
                    if (jsonObject.has("requestEvent") && !TextUtils.isEmpty(jsonObject.get("requestEvent").getAsString())) {
                       params.put("requestEvent", jsonObject.get("requestEvent").getAsString());
                    } else {
                       params.put("requestEvent", "-999");
                    }
                }
            }
            params.put("channelId", data.channelId == null ? "-999" : data.channelId);
            String scene = "-999";
            if (data.extInfo != null) {
                Object sceneObj = data.extInfo.get("scene");
                if (sceneObj != null) {
                    // The cast unboxes an Integer, so any other boxed type throws and the catch
                    // skips putting scene. For example, 3 maps to "home_pop" and 6 maps to
                    // "unknown".
                    scene = (int)sceneObj == 1 ? "default" :
                            (int)sceneObj == 2 ? "cold_start" :
                                    (int)sceneObj == 3 ? "home_pop" :
                                            (int)sceneObj == 4 ? "login_status_change" :
                                                    (int)sceneObj == 5 ? "home_auto_refresh" : "unknown";

                }
            }
            params.put("scene", scene);
        } catch (Exception e) {
            TunnelLogger.logFormattedWithDefaultTag("home_pop_utils", e);
        }
        return params;
    }

    /**
     * 获取第一个 launchTask 的 JsonObject
     *
     * @return JsonObject，如果 data 为 null 或 launchTaskList 为空则返回 null
     */
    public static @Nullable
    JsonObject getFirstLaunchTask(@Nullable ResourcePositionBaseData data) {
        // Returns the element itself, so callers that add keys change data. A first element that
        // is not a JSON object throws from getAsJsonObject.
        if (data  == null) {
            return null;
        }
        if (data.launchTaskList == null || data.launchTaskList.isEmpty()) {
            return null;
        }

        return data.launchTaskList.get(0).getAsJsonObject();
    }

    /**
     * 校验是否是新人弹窗（通过 MachId 数组判断）
     *
     * @param machId Mach 模板 ID
     * @return true 表示新人弹窗，false 表示非新人弹窗
     */
    public static boolean isForNewUser(String machId) {
        if (TextUtils.isEmpty(machId)) {
            return false;
        }
        // 优先从Horn配置中读取新人MachId列表
        try {
            if (HornConfigManager.getInstance().getHornAllConfig() != null) {
                JSONArray newUserArray = HornConfigManager.getInstance().getHornAllConfig()
                        .optJSONArray("homePopNewUserList");
                if (newUserArray != null && newUserArray.length() > 0) {
                    for (int i = 0; i < newUserArray.length(); i++) {
                        if (machId.equals(newUserArray.optString(i))) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            TunnelLogger.logRawTagged("home_pop_utils", "读取Horn配置homePopNewUserList失败: " + e.getMessage());
        }
        // Horn未配置或读取失败，使用内置默认列表
        for (String newUserMachId : NEW_USER_MACH_IDS) {
            if (newUserMachId.equals(machId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验id是否存在且有效
     */
    public static boolean hasValidId(@Nullable ResourcePositionBaseData data) {
        if (data == null) {
            return false;
        }
        try {
            if (data.launchTaskList == null || data.launchTaskList.isEmpty()) {
                return false;
            }
            JsonElement elementLaunchTask = data.launchTaskList.get(0);
            if (elementLaunchTask != null && elementLaunchTask.getAsJsonObject() != null) {
                return elementLaunchTask.getAsJsonObject().has("launchTaskId")
                        && !TextUtils.isEmpty(elementLaunchTask.getAsJsonObject().get("launchTaskId").getAsString());
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedWithDefaultTag("home_pop_utils", e);
        }
        return false;
    }

    /**
     * 校验数据有效期
     */
    public static boolean isTaskValid(@Nullable ResourcePositionBaseData data) {
        if (data == null) {
            return false;
        }
        try {
            if (data.launchTaskList == null || data.launchTaskList.isEmpty()) {
                return false;
            }
            JsonElement elementLaunchTask = data.launchTaskList.get(0);
            if (elementLaunchTask == null) {
                return false;
            }
            JsonObject jsonObject = elementLaunchTask.getAsJsonObject();
            String endTime = jsonObject.get("launchTaskEndTime").getAsString();
            if (endTime == null || endTime.isEmpty()) {
                return false;
            }
            return System.currentTimeMillis() <= Long.parseLong(endTime);
        } catch (Exception e) {
            TunnelLogger.logFormattedWithDefaultTag("home_pop_utils", e);
        }
        return false;
    }

    /**
     * Uses comp.bundleUrl only when it is non-empty; otherwise it returns the fixed default, so
     * the result is never null.
     */
    public static String getTemplateId(@Nullable ResourcePositionBaseData data) {
        String id = "mach_pro_sailor_mkt_resources_home_pop_main";
        if (data  != null) {
                if (data.comp != null && data.comp.bundleUrl != null && !data.comp.bundleUrl.isEmpty()) {
                    id = data.comp.bundleUrl;
                }
        }
        return id;
    }
}
