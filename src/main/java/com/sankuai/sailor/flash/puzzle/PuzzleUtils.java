/*
 * Helpers for the modular home page response. Most lookups first call parseComponentPairs, which
 * converts a wrapper's Gson component list once into cached pairs of Component and org.json
 * JSONObject, and then search those pairs by component id. hasOrderStatusCard and
 * removeOrderStatusCard scan the raw Gson list instead. The other helpers classify a parsed
 * Component by render type or by sticky id, read the body's trace id, and copy a search experiment
 * flag into CipStorage.
 */
package com.sankuai.sailor.flash.puzzle;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.feedslot.core.FeedSlotManager;
import com.sankuai.sailor.flash.feedslot.FeedSlotHostSwitch;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 后端传过来的模块化的工具类
 */
public final class PuzzleUtils {

    /**
     * Header ids that isStickyComponent treats as sticky with no further check.
     */
    public static final List<String> nativeHeaderComponentIds =
            Arrays.asList("native_sailor_c_home_header_bg",
                    "native_sailor_c_home_page_header_searchbar",
                    "native_sailor_c_home_page_address_bar");
    /**
     * These ids count as sticky only when stickType is 1.
     */
    public static final List<String> kflexboxStickyComponentIds = Arrays.asList(
            "kflexbox_sailor_c_new_user_sticky", "kflexbox_sailor_c_old_user_sticky");

    /**
     * Returns the first component whose id equals targetId. It returns null for a null wrapper, an
     * empty targetId, a wrapper without a component list, or no match. targetId must be non-null
     * because isEmpty is called on it.
     */
    @Nullable
    public static Component findComponent(@Nullable ModuleWrapper moduleWrapper, String targetId) {
        if (moduleWrapper == null || targetId.isEmpty()) {
            return null;
        }
        parseComponentPairs(moduleWrapper);
        if (moduleWrapper.componentPairs != null) {
            for (Pair<Component, JSONObject> pair : moduleWrapper.componentPairs) {
                if (pair.first != null && targetId.equals(pair.first.componentId)) {
                    return pair.first;
                }
            }
        }

        return null;
    }

    /**
     * Collects every old-user sticky component in list order. It returns null only for a null
     * wrapper; in every other case it returns a list, which may be empty.
     */
    @Nullable
    public static ArrayList getOldUserStickyComponents(@Nullable ModuleWrapper moduleWrapper) {
        if (moduleWrapper == null) {
            return null;
        }
        parseComponentPairs(moduleWrapper);
        ArrayList<Component> stickyComponents = new ArrayList<>();
        if (moduleWrapper.componentPairs != null) {
            for (Pair<Component, JSONObject> pair : moduleWrapper.componentPairs) {
                if (pair.first != null && "kflexbox_sailor_c_old_user_sticky".equals(pair.first.componentId)) {
                    stickyComponents.add(pair.first);
                }
            }
        }

        return stickyComponents;
    }

    /**
     * Runs the same search as findComponent but returns the whole pair, so the caller also gets
     * the org.json copy of the matched entry.
     */
    @Nullable
    public static Pair<Component, JSONObject> findComponentPair(@Nullable ModuleWrapper moduleWrapper, String targetId) {
        if (moduleWrapper == null || targetId.isEmpty()) {
            return null;
        }
        parseComponentPairs(moduleWrapper);
        if (moduleWrapper.componentPairs != null) {
            for (Pair<Component, JSONObject> pair : moduleWrapper.componentPairs) {
                if (pair.first != null && targetId.equals(pair.first.componentId)) {
                    return pair;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty string when the response, its body or the body's extra data is missing. If
     * extraData is present but has no bizTraceId, the result is null.
     */
    public static String getBizTraceId(PuzzleResponse puzzleResp) {
        if (puzzleResp == null) {
            return "";
        }
        if (puzzleResp.moduleBody == null) {
            return "";
        }
        if (puzzleResp.moduleBody.extraData == null) {
            return "";
        }
        return puzzleResp.moduleBody.extraData.bizTraceId;
    }

    /**
     * Builds one pair per entry of componentJSONObjectList, in the same order. A non-null
     * componentPairs returns early, so later edits to the Gson list are not reflected unless
     * componentPairs is reset to null.
     */
    public static void parseComponentPairs(@Nullable ModuleWrapper moduleWrapper) {
        if (moduleWrapper == null || moduleWrapper.componentJSONObjectList == null) {
            return;
        }
        if (moduleWrapper.componentPairs != null) {
            return;
        }
        moduleWrapper.componentPairs = new ArrayList<>();
        for (JsonObject jsonObject : moduleWrapper.componentJSONObjectList) {
            // The Component half of the pair is decoded from the same JsonObject that is converted
            // to org.json below, so both halves describe one entry.
            Component component = GsonUtil.getGson().fromJson(jsonObject, Component.class);
            JSONObject componentJsonObject;
            try {
                componentJsonObject = new JSONObject(jsonObject.toString());
            } catch (Exception e) {
                // On failure an empty JSONObject is paired instead, which keeps the pair count
                // equal to the Gson list size. The error is logged under the Flash_PuzzleUtils
                // tag.
                componentJsonObject = new JSONObject();
                boolean initialized = BaselineState.initialized;
                TunnelLogger.logMessageWithThrowable("Flash_PuzzleUtils", "HandleComponent, parse JSONObject error.", e);
            }
            moduleWrapper.componentPairs.add(new Pair<>(component, componentJsonObject));
        }
    }

    /**
     * Finds the first expInfoList entry whose sceneKey is
     * search_result_page_migrate_puzzle_flexbox. It stores that entry's param.search_migrate under
     * native_search_result in the search CipStorage, writing false when the key is absent; for
     * example, an empty param stores false.
     */
    public static void applySearchMigrateConfig(PageData pageData) {
        if (pageData == null) {
            return;
        }
        try {
            JsonObject dynamicParam = pageData.dynamicParam;
            if (dynamicParam == null) {
                return;
            }
            // 获取 expInfoList 数组
            JsonArray expInfoList = dynamicParam.getAsJsonArray("expInfoList");

            // 遍历找到 sceneKey 为 search_result_page_migrate_puzzle_flexbox 的项
            for (int i = 0; i < expInfoList.size(); i++) {
                // A missing expInfoList, sceneKey or param, or a value of the wrong JSON type,
                // throws here or below. The outer catch swallows the error, and nothing is stored.
                JsonObject expInfo = expInfoList.get(i).getAsJsonObject();
                String sceneKey = expInfo.get("sceneKey").getAsString();

                if ("search_result_page_migrate_puzzle_flexbox".equals(sceneKey)) {
                    JsonObject param = expInfo.getAsJsonObject("param");

                    // 根据 search_migrate 的值设置缓存
                    CipStorage storage = CipStorage.getInstance(SecurityHelper.getContext(), "search");
                    if (param.has("search_migrate")) {
                        boolean searchMigrate = param.get("search_migrate").getAsBoolean();
                        storage.putBoolean("native_search_result", searchMigrate);
                    } else {
                        storage.putBoolean("native_search_result", false);
                    }
                    // Only the first matching entry is applied.
                    break;
                }
            }
        } catch (Throwable exception) {
            // 解析配置失败
        }
    }

    /**
     * Scans the raw Gson list for the order status card id without building componentPairs. It
     * stops at the first match and gives false for a null wrapper or a null list.
     */
    public static boolean hasOrderStatusCard(ModuleWrapper moduleWrapper) {
        if (moduleWrapper == null || moduleWrapper.componentJSONObjectList == null) {
            return false;
        }

        for (int i = 0; i < moduleWrapper.componentJSONObjectList.size(); i++) {
            // 仅需要 id 就有 - 减少解析
            final String componentId;

            // The startup opt flag changes only how the id is read. Without the flag, each entry
            // is fully decoded into a Component.
            if (HomePageOptFlags.isHomePageStartupOptEnabled(SecurityHelper.getContext())) {
                componentId = o.k(moduleWrapper.componentJSONObjectList.get(i), "component_id", "");
            } else {
                componentId = GsonUtil.getGson().fromJson(
                        moduleWrapper.componentJSONObjectList.get(i), Component.class
                ).componentId;
            }

            if (TextUtils.equals("kflexbox_sailor_c_order_status_card_new", componentId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when properties exist, FeedSlotHostSwitch allows the render type and id, and
     * FeedSlotManager reports a provider for them.
     */
    public static boolean isFeedslotComponent(@NonNull Component jsonData) {
        if (jsonData.componentProperties == null) {
            return false;
        }

        String renderType = jsonData.componentProperties.renderType;
        String componentId = jsonData.componentId;

        if (!FeedSlotHostSwitch.isAllowed(renderType, componentId)) {
            return false;
        }

        FeedSlotManager feedSlotManager = FeedSlotManager.getInstance();
        // Plugins are loaded on every call that passes the switch, and always before the provider
        // lookup.
        feedSlotManager.loadPlugins(SecurityHelper.getContext());
        return feedSlotManager.hasProvider(componentId, renderType);
    }

    // 判断传入组件是否为Flexbox
    public static boolean isFlexboxComponent(@NonNull Component component) {
        // The match on Flexbox is case-sensitive; missing properties or a null render type give
        // false.
        if (component.componentProperties == null) {
            return false;
        }
        return TextUtils.equals(component.componentProperties.renderType, "Flexbox");
    }

    // 判断 json 是否为 custom 或 sub 组件
    public static boolean isCustomOrSubJson(@NonNull JsonObject jsonObject) {
        // Makes the same test as isCustomOrSubComponent on the raw JSON, so a list entry can be
        // checked without decoding it into a Component. A missing properties object gives false.
        final JsonObject componentProperties = o.g(jsonObject, "component_properties");
        if (componentProperties == null) {
            return false;
        }
        final String renderType = o.k(componentProperties, "render_type", "");

        return TextUtils.equals(renderType, "custom")
                || TextUtils.equals(renderType, "sub");
    }

    public static boolean isCustomOrSubComponent(@NonNull Component component) {
        // Matches the lowercase render types custom and sub exactly.
        if (component.componentProperties == null) {
            return false;
        }
        return TextUtils.equals(component.componentProperties.renderType, "custom")
                || TextUtils.equals(component.componentProperties.renderType, "sub");
    }

    // 判断传入组件是否为Native
    public static boolean isNativeComponent(@NonNull Component component) {
        // The match on Native is case-sensitive, and missing properties give false.
        if (component.componentProperties == null) {
            return false;
        }
        return TextUtils.equals(component.componentProperties.renderType, "Native");
    }

    /**
     * Header ids are always sticky. Kflexbox sticky ids are sticky only with properties whose
     * stickType is 1, so stickType 0 or no properties gives false, and any other id gives false.
     * component must be non-null.
     */
    public static boolean isStickyComponent(Component component) {
        if (nativeHeaderComponentIds.contains(component.componentId)) {
            return true;
        }
        if (kflexboxStickyComponentIds.contains(component.componentId)) {
            return component.componentProperties != null
                    && component.componentProperties.stickType == 1;
        }
        return false;
    }

    /**
     * 从首页列表中删除子单卡片（订单状态卡片）
     */
    public static void removeOrderStatusCard(ModuleWrapper moduleWrapper) {
        // Removes only the first entry with the order status card id from the Gson list and
        // ignores a null wrapper or list. componentPairs, if already built, is left unchanged.
        if (moduleWrapper == null || moduleWrapper.componentJSONObjectList == null) {
            return;
        }

        for (int i = 0; i < moduleWrapper.componentJSONObjectList.size(); i++) {
            // 仅仅需要componentId，所以这里不全量解析
            final String componentId;

            if (HomePageOptFlags.isHomePageStartupOptEnabled(SecurityHelper.getContext())) {
                componentId = o.k(moduleWrapper.componentJSONObjectList.get(i), "component_id", "");
            } else {
                componentId = GsonUtil.getGson().fromJson(
                        moduleWrapper.componentJSONObjectList.get(i), Component.class
                ).componentId;
            }

            if (TextUtils.equals("kflexbox_sailor_c_order_status_card_new", componentId)) {
                moduleWrapper.componentJSONObjectList.remove(moduleWrapper.componentJSONObjectList.get(i));
                // Stopping right after the removal avoids walking indexes that have shifted left.
                break;
            }
        }
    }


}
