/*
 * Turns the list endpoint's JSON text into a CommonListResponse using org.json. parse reads code
 * and msg, then hands each module section of data to parseModuleWrapper and page_data to
 * parsePageData. The wrapper parser in turn builds layout, pagination and trace data through the
 * small helpers. Missing keys mostly become defaults or null, but a key that is present with the
 * wrong shape can throw JSONException out of parse.
 */
package com.sankuai.sailor.common.page.network;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ComponentProperties;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;
import com.sankuai.sailor.flash.puzzle.LogInfo;
import com.sankuai.sailor.flash.puzzle.ModuleData;
import com.sankuai.sailor.flash.puzzle.ModuleExtraData;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.Pagination;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用 org.json 解析通用列表响应，各 component 以原始 JSONObject 形式保留，而非直接映射为类。
 */
@Keep
public class OrgJsonCommonListResponseParser {

    private final static String TAG = "OrgJsonResponseParser";

    @NonNull
    public static CommonListResponse parse(@NonNull String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        JSONObject full = new JSONObject(json);
        CommonListResponse response = new CommonListResponse();
        // A missing code becomes -1, which equals CODE_ERROR, so isError reports it.
        response.code = full.optInt("code", -1);
        response.msg = full.optString("msg", "");
        // Without data, the response keeps only code and msg, and all modules and pageData stay
        // null.
        if (!full.has("data")) {
            return response;
        }

        // has is true even for an explicit null value, and getJSONObject then throws, so data must
        // be an object whenever the key exists.
        JSONObject data = full.getJSONObject("data");

        // optJSONObject gives null for an absent or non-object section, and each helper turns that
        // into a null field.
        response.moduleHeader = parseModuleWrapper(data.optJSONObject("module_header"));
        response.moduleBody = parseModuleWrapper(data.optJSONObject("module_body"));
        response.moduleFooter = parseModuleWrapper(data.optJSONObject("module_footer"));
        response.moduleFloat = parseModuleWrapper(data.optJSONObject("module_float"));
        response.pageData = parsePageData(data.optJSONObject("page_data"));
        return response;
    }

    /**
     * Not called from parse. It builds a typed Component from one raw component object, the same
     * kind componentJsonNativeList holds, and the four ids default to empty strings. Each has
     * check only decides whether a field is assigned: a key that holds a non-object still yields
     * null from optJSONObject. json_data is stored as the same JSONObject instance, not a copy.
     */
    @NonNull
    public static Component parseComponent(@NonNull JSONObject componentObj) throws JSONException {
        Component component = new Component();
        component.dataId = componentObj.optString("data_id", "");
        component.builderId = componentObj.optString("builder_id", "");
        component.componentId = componentObj.optString("component_id", "");
        component.componentCode = componentObj.optString("component_code", "");
        if (componentObj.has("layout_info")) {
            component.layoutInfo = parseLayoutInfo(componentObj.optJSONObject("layout_info"));
        }
        if (componentObj.has("component_properties")) {
            component.componentProperties = parseComponentProperties(componentObj.optJSONObject("component_properties"));
        }
        if (componentObj.has("log_info")) {
            component.logInfo = parseLogInfo(componentObj.optJSONObject("log_info"));
        }
        if (componentObj.has("json_data")) {
            component.jsonDataObject = componentObj.optJSONObject("json_data");
        }
        return component;
    }

    @Nullable
    private static ComponentProperties parseComponentProperties(@Nullable JSONObject properties) throws JSONException {
        if (properties == null) {
            return null;
        }
        ComponentProperties componentProperties = new ComponentProperties();
        componentProperties.stickType = properties.optInt("stick_type", 0);
        componentProperties.renderType = properties.optString("render_type", "");
        componentProperties.topType = properties.optInt("top_type", 0);
        componentProperties.footerType = properties.optInt("footer_type", 0);
        // opt keeps grid_info in whatever JSON form it has, or null when it is absent; the int
        // fields default to 0 and render_type to an empty string.
        componentProperties.gridInfo = properties.opt("grid_info");
        return componentProperties;
    }

    /**
     * Each margin and padding defaults to 0 when its key is missing or cannot be converted to an
     * int.
     */
    private static LayoutInfo parseLayoutInfo(@Nullable JSONObject layoutInfo) throws JSONException {
        if (layoutInfo == null) {
            return null;
        }
        LayoutInfo position = new LayoutInfo();
        position.marginTop = layoutInfo.optInt("margin_top", 0);
        position.marginBottom = layoutInfo.optInt("margin_bottom", 0);
        position.marginLeft = layoutInfo.optInt("margin_left", 0);
        position.marginRight = layoutInfo.optInt("margin_right", 0);
        position.paddingTop = layoutInfo.optInt("padding_top", 0);
        position.paddingBottom = layoutInfo.optInt("padding_bottom", 0);
        position.paddingLeft = layoutInfo.optInt("padding_left", 0);
        position.paddingRight = layoutInfo.optInt("padding_right", 0);
        return position;
    }

    /**
     * cid and module_id default to empty strings, so a present log_info never produces null
     * fields.
     */
    private static LogInfo parseLogInfo(@Nullable JSONObject logInfo) throws JSONException {
        if (logInfo == null) {
            return null;
        }
        LogInfo logs = new LogInfo();
        logs.cid = logInfo.optString("cid", "");
        logs.moduleId = logInfo.optString("module_id", "");
        return logs;
    }

    /**
     * Only pagination is read from module_data; any other keys there are ignored.
     */
    private static ModuleData parseModuleData(@Nullable JSONObject moduleData) throws JSONException {
        if (moduleData == null) {
            return null;
        }
        ModuleData data = new ModuleData();
        data.pagination = parsePagination(moduleData.optJSONObject("pagination"));
        return data;
    }

    /**
     * Reads only bizTraceId, which defaults to an empty string.
     */
    private static ModuleExtraData parseModuleExtraData(@Nullable JSONObject extraData) throws JSONException {
        if (extraData == null) {
            return null;
        }
        ModuleExtraData data = new ModuleExtraData();
        data.bizTraceId = extraData.optString("bizTraceId", "");
        return data;
    }

    @Nullable
    private static ModuleWrapper parseModuleWrapper(@Nullable JSONObject wrapper) throws JSONException {
        if (wrapper == null) {
            return null;
        }
        ModuleWrapper moduleWrapper = new ModuleWrapper();
        moduleWrapper.layoutInfo = parseLayoutInfo(wrapper.optJSONObject("layout_info"));
        moduleWrapper.moduleData = parseModuleData(wrapper.optJSONObject("module_data"));
        moduleWrapper.extraData = parseModuleExtraData(wrapper.optJSONObject("extra_data"));
        // component_list entries are stored as raw JSONObjects. A non-object element makes
        // getJSONObject throw, which aborts the whole parse. Without the array,
        // componentJsonNativeList is left unassigned.
        JSONArray componentList = wrapper.optJSONArray("component_list");
        if (componentList != null) {
            moduleWrapper.componentJsonNativeList = new ArrayList<>();
            for (int i = 0; i < componentList.length(); i++) {
                moduleWrapper.componentJsonNativeList.add(componentList.getJSONObject(i));
            }
        }
        return moduleWrapper;
    }

    @Nullable
    private static CommonListResponse.PageData parsePageData(@Nullable JSONObject pageData) throws JSONException {
        if (pageData == null) {
            return null;
        }
        CommonListResponse.PageData pageDataObject = new CommonListResponse.PageData();
        pageDataObject.dynamicParam = toGsonJsonObject(pageData.optJSONObject("dynamicParam"));
        pageDataObject.staticParam = toGsonJsonObject(pageData.optJSONObject("staticParam"));
        return pageDataObject;
    }

    /**
     * A module_data without pagination leaves pagination null. A present one with missing keys
     * gives page 0 and hasMorePage false: for example, {"page_no":3} reads as page 3 with no more
     * pages.
     */
    private static Pagination parsePagination(@Nullable JSONObject pagination) throws JSONException {
        if (pagination == null) {
            return null;
        }
        Pagination paginationPlaceHolder = new Pagination();
        paginationPlaceHolder.pageNo = pagination.optInt("page_no", 0);
        paginationPlaceHolder.hasMorePage = pagination.optBoolean("has_more_page", false);
        return paginationPlaceHolder;
    }

    @Nullable
    private static JsonObject toGsonJsonObject(@Nullable JSONObject object) {
        if (object == null) {
            return null;
        }
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }
}
