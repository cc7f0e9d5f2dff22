package com.sankuai.waimai.touchmatrix.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The business_data of a message body: the modules that a dialog shows, in order.
 */
public class AlertInfo {
    public List<Module> modules;

    /**
     * Reads alert_module_list; an entry that is not an object is skipped. A null json gives null.
     */
    public static AlertInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AlertInfo info = new AlertInfo();
        info.modules = new ArrayList<>();
        JSONArray list = json.optJSONArray("alert_module_list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    info.modules.add(Module.parse(item));
                }
            }
        }
        return info;
    }

    public static class Module {
        public String moduleId;
        public String templateId;
        public int dataType;
        /**
         * The module's data as a string; read only when jsonData is null.
         */
        public String stringData;
        public JSONObject jsonData;
        public LayoutInfo layoutInfo;

        public static Module parse(JSONObject json) {
            Module module = new Module();
            module.moduleId = json.optString("module_id");
            module.templateId = json.optString("template_id");
            module.dataType = json.optInt("data_type");
            module.stringData = json.optString("string_data");
            module.jsonData = json.optJSONObject("json_data");
            JSONObject layout = json.optJSONObject("layout_info");
            if (layout != null) {
                module.layoutInfo = new LayoutInfo();
                module.layoutInfo.marginTop = layout.optInt("margin_top");
                module.layoutInfo.marginBottom = layout.optInt("margin_bottom");
            }
            return module;
        }

        public static class LayoutInfo {
            public int marginTop;
            public int marginBottom;
        }
    }
}
