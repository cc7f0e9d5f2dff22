/*
 * Builds payloads for sticky cards from the home page response and prepares benefit-area text for
 * display. findStickyPayload and findOldUserSticky search the first module wrapper, at indices 0
 * and 0, for target components and wrap the JSON in a StickyKey, returning null when their
 * conditions fail. processBenefitAreas uses splitHighlightText to turn tagged text into highlight
 * segments.
 */
package com.sankuai.sailor.homepage.k3.spcialbusiness;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ComponentProperties;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StickyUtils {

    /* 处理 benefitAreas 字段，将其中的 text 字段拆分为 list */
    public static JSONObject processBenefitAreas(JSONObject items) {
        // Changes items in place by adding $textList beside each benefit area's text, and returns
        // the same object. A parse error stops the loop, and areas already processed keep their
        // lists.
        if (items == null)
            return null;
        try {
            JSONObject jsonData = items.optJSONObject("json_data");
            if (jsonData == null || !jsonData.has("benefitAreas"))
                return items;
            for (int i = 0; i < jsonData.getJSONArray("benefitAreas").length(); i++) {
                JSONObject benefitArea = jsonData.getJSONArray("benefitAreas").getJSONObject(i);
                String key = "text";
                if (benefitArea.has(key))
                    benefitArea.put("$textList", splitHighlightText(benefitArea.getString(key)));
            }
        } catch (Exception e) {
            // Do nothing
        }
        return items;
    }

    public static JSONArray splitHighlightText(String text) throws JSONException {
        JSONArray textArr = new JSONArray();
        if (text == null || text.isEmpty())
            return textArr;

        // Segments alternate, starting non-highlighted. For example, "a<highlight>b</highlight>c"
        // gives a/false, b/true, c/false. With "<highlight>b</highlight>" the leading empty piece
        // is dropped but still flips the flag, so b is true.
        boolean highlight = false;
        for (String textItem : text.split("(<highlight>|</highlight>)")) {
            if (!textItem.isEmpty()) {
                JSONObject obj = new JSONObject();
                obj.put("text", textItem);
                obj.put("highlight", highlight);
                textArr.put(obj);
            }
            highlight = !highlight;
        }
        return textArr;
    }

    /**
     * 查找粘性组件的载荷
     *
     * @param response 首页响应体
     * @param cardId   粘性组件ID
     * @param Key      需同时存在的组件ID
     * @return 粘性组件的载荷
     */
    @Nullable
    public static StickyKey findStickyPayload(K3HomeResponse response, String cardId, String Key) {
        // Both components must exist in the first module wrapper. The Key component only gates the
        // result and is not part of the payload.
        ModuleWrapper moduleWrapper = K3HomeResponseUtils.getModuleWrapper(response, 0, 0);
        Pair<Component, JSONObject> pair = PuzzleUtils.findComponentPair(moduleWrapper, cardId);
        if (pair == null)
            return null;

        Component keyCom = PuzzleUtils.findComponent(K3HomeResponseUtils.getModuleWrapper(response, 0, 0), Key);
        if (keyCom == null)
            return null;

        // A matching component found without JSON data also yields null.
        if (pair.second != null) {
            JSONObject component = (JSONObject) pair.second;
            return new StickyKey(cardId, component);
        }

        return null;
    }

    /**
     * 查找旧用户粘性组件的载荷
     *
     * @param response 首页响应体
     * @return 粘性组件的载荷
     */
    @Nullable
    public static StickyKey findOldUserSticky(K3HomeResponse response) {
        final String targetId = "kflexbox_sailor_c_old_user_sticky";
        ModuleWrapper moduleWrapper = K3HomeResponseUtils.getModuleWrapper(response, 0, 0);
        if (moduleWrapper == null || moduleWrapper.componentPairs == null)
            return null;

        Pair<Component, JSONObject> targetPair = null;
        boolean isUpInsideModule = false;
        // Components with the target id are sorted into two kinds: one with stickType 1 becomes
        // the target, and any other copy sets isUpInsideModule. A payload results only when both
        // kinds exist, so a single sticky copy on its own gives null.
        for (Pair<Component, JSONObject> pair : moduleWrapper.componentPairs) {
            Component component = pair.first;
            if (component != null) {
                if (targetId.equals(component.componentId)) {
                    ComponentProperties componentProperties = component.componentProperties;
                    if (componentProperties != null && componentProperties.stickType == 1) {
                        targetPair = pair;
                    } else
                        isUpInsideModule = true;
                }
            }
            if (isUpInsideModule && targetPair != null)
                break;
        }
        if (isUpInsideModule && targetPair != null) {
            return new StickyKey(targetId, targetPair.second);
        }
        return null;
    }
}
