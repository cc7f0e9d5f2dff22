/*
 * Variant of the hot-dish view bound to the v2 template and built with DynamicScaleConfig's
 * configuration. Before delegating to the parent's onDataBound, it may swap productArea for a copy
 * whose price text sizes ShopCardLayoutUtils has adjusted. It then hands the parent a fresh
 * Component wrapping a merged JSON object, so edits the parent makes to jsonData land on that copy
 * and not on the caller's object.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;
import com.sankuai.sailor.homepage.utils.DynamicScaleConfig;

import java.util.Map;

/**
 * 新人硬菜（新版 Flexbox 新模板）："kflexbox_sailor_c_home_page_header_new_user_hot_dish_v2"
 */
public class NewUserHotDishV2View extends NewUserHotDishView {

    public NewUserHotDishV2View(Context context) {
        super(context, DynamicScaleConfig.createDynamicConfig());
    }

    @Override
    public final void onDataBound(@NonNull Component componentData) {
        JsonElement jsonData = componentData.jsonData;
        if (!(jsonData instanceof JsonObject)) {
            // 新模板依赖 productArea，如果结构异常则直接走父类逻辑以便打印日志
            super.onDataBound(componentData);
            return;
        }
        JsonObject jsonObject = (JsonObject) jsonData;
        JsonObject productArea = com.facebook.react.o.g(jsonObject, "productArea");
        // Scaling is tried only when the payload's UI-scale switch is on and a productArea exists.
        // The deep copy keeps the caller's productArea untouched. The copy, tagged with
        // $pageScene, is adopted only if adjustPriceTextSizes reports a change; otherwise the
        // original is used without the tag.
        if (ShopCardLayoutUtils.isUiScaleEnabled(jsonObject) && productArea != null) {
            JsonObject copy = productArea.deepCopy();
            copy.addProperty("$pageScene", "homepage");
            if (ShopCardLayoutUtils.adjustPriceTextSizes(copy)) {
                productArea = copy;
            }
        }

        JsonObject mergedJson = new JsonObject();
        // Top-level entries are shared by reference and only the productArea key is replaced,
        // which leaves jsonObject itself unmodified.
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            mergedJson.add(entry.getKey(), entry.getValue());
        }
        if (productArea != null) {
            mergedJson.add("productArea", productArea);
        }

        // The copy carries over seven fields from the incoming Component and swaps jsonData for
        // the merged object.
        Component componentCopy = new Component();
        componentCopy.dataId = componentData.dataId;
        componentCopy.builderId = componentData.builderId;
        componentCopy.componentId = componentData.componentId;
        componentCopy.layoutInfo = componentData.layoutInfo;
        componentCopy.componentProperties = componentData.componentProperties;
        componentCopy.logInfo = componentData.logInfo;
        componentCopy.componentCode = componentData.componentCode;
        componentCopy.jsonData = mergedJson;

        super.onDataBound(componentCopy);
    }

    @Override
    public String getTemplateName() {
        // Differs from the parent's name, so the resource lookup and the DynamicData built in
        // onDataBound target the v2 template.
        return "kflexbox_sailor_c_home_page_header_new_user_hot_dish_v2";
    }
}
