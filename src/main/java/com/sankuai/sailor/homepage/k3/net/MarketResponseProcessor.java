/*
 * Post-processes a market response in place and returns the same object. It raises the thread
 * priority, strips or flags the order status card, splits the header top view card into separate
 * cards, rewrites component ids and render types, moves a negative header margin, picks a fitRatio
 * for the header background, parses every module, reports hit and validation metrics, and preloads
 * templates before lowering priority again. The JSON rewrites on the header all run before the
 * header is parsed.
 */
package com.sankuai.sailor.homepage.k3.net;

import android.os.Process;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.o;
import com.google.gson.JsonObject;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.homepage.k3.FlexboxResourceMapping;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator;
import com.sankuai.sailor.homepage.k3.statistics.componenthit.ComponentHitTracker;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.waimai.foundation.utils.FoundationCollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.functions.Func1;

/**
 * Market 响应处理器，处理 Market 请求的响应
 */
public final class MarketResponseProcessor implements Func1<PuzzleResponse, PuzzleResponse> {

    public final K3HomePageRepository repo;
    /**
     * When true, the order status card is taken as already removed and only the override flag is
     * set.
     */
    public final boolean preprocessed;
    public final String requestType;
    public final int requestEvent;
    /**
     * Controls only whether CHomepageMeter steps are recorded.
     */
    public final boolean meterEnabled;

    public MarketResponseProcessor(K3HomePageRepository repo, boolean preprocessed,
                            String requestType, int requestEvent, boolean meterEnabled) {
        this.repo = repo;
        this.preprocessed = preprocessed;
        this.requestType = requestType;
        this.requestEvent = requestEvent;
        this.meterEnabled = meterEnabled;
    }

    @Override
    public final PuzzleResponse call(PuzzleResponse response) {
        // 提高处理线程优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        // Switches are read once at the start and passed to the two reports further down.
        boolean componentHitEnable = HomePageHornSwitches.isComponentHitEnabled();
        boolean dataValidationEnable = HomePageHornSwitches.isComponentDataValidationEnabled();
        // Start point for the timing log at the end of the call.
        long startTimeMills = System.currentTimeMillis();

        // 删除目标卡片并标记
        if (!preprocessed) {
            PuzzleUtils.removeOrderStatusCard(response.moduleHeader);
        }
        // Set from the card's presence after any removal, so a card removed just above gives
        // false.
        K3HomeUtils.setOverrideFlag(PuzzleUtils.hasOrderStatusCard(response.moduleHeader));

        // Mach卡片处理
        // 天气接入
        handleWeatherDataIfNeed(response.moduleHeader);
        // Runs after the weather split so the cards it inserted at the head of the list are mapped
        // too.
        setMarketComponentInfo(response.moduleHeader);
        // Runs after the mapping above, so it only matches cards whose id is still the kflexbox
        // resource one after that rewrite.
        setMarketComponentInfoForSubs(response.moduleHeader);
        maybeUpdateHeaderMargin(response.moduleHeader);

        // 解析并放入 Component 字段，方便使用
        PuzzleUtils.parseComponentPairs(response.moduleHeader);
        // The header background takes its fitRatio from the first source giving a value above
        // zero, in this order: mach promotion banner, kflexbox promotion banner, the
        // promotionBanner object in the top view card, then the new-user or old-customer header. A
        // value of zero or less falls through to the next source, and if none qualifies the
        // background is left unchanged.
        Component bgComponent = PuzzleUtils.findComponent(response.moduleHeader, "native_sailor_c_home_header_bg");
        if (bgComponent != null && bgComponent.jsonData != null && bgComponent.jsonData.isJsonObject()) {
            // -1 marks no ratio found; each condition below overwrites it before testing.
            float targetFitRatio = -1;
            Component promotionBannerComp = PuzzleUtils.findComponent(response.moduleHeader, "mach_pro_sailor_c_home_page_promotion_banner_sub");
            if (promotionBannerComp != null && promotionBannerComp.jsonData != null && promotionBannerComp.jsonData.isJsonObject()
                    && (targetFitRatio = o.c(promotionBannerComp.jsonData.getAsJsonObject(), "fitRatio", -1f)) > 0) {
                bgComponent.jsonData.getAsJsonObject().addProperty("fitRatio", targetFitRatio);
            } else {
                Component kingKongComp = PuzzleUtils.findComponent(response.moduleHeader, "kflexbox_sailor_c_home_page_promotion_banner_sub");
                if (kingKongComp != null && kingKongComp.jsonData != null && kingKongComp.jsonData.isJsonObject()
                        && (targetFitRatio = o.c(kingKongComp.jsonData.getAsJsonObject(), "fitRatio", -1f)) > 0) {
                    bgComponent.jsonData.getAsJsonObject().addProperty("fitRatio", targetFitRatio);
                } else {
                    Component topViewComp = PuzzleUtils.findComponent(response.moduleHeader, "native_sailor_c_home_page_header_top_view");
                    JsonObject bannerData;
                    if (topViewComp != null && topViewComp.jsonData != null && topViewComp.jsonData.isJsonObject()
                            && (bannerData = o.g(topViewComp.jsonData.getAsJsonObject(), "promotionBanner")) != null
                            && (targetFitRatio = o.c(bannerData, "fitRatio", -1f)) > 0) {
                        bgComponent.jsonData.getAsJsonObject().addProperty("fitRatio", targetFitRatio);
                    } else {
                        // The new-user header is preferred over the old-customer entrance.
                        Component targetComp = PuzzleUtils.findComponent(response.moduleHeader, "mach_pro_sailor_c_home_header_new_user");
                        if (targetComp == null) {
                            targetComp = PuzzleUtils.findComponent(response.moduleHeader, "mach_pro_sailor_c_home_page_header_old_customer_entrance");
                        }
                        if (targetComp != null) {
                            // When one of those headers exists, the first sticky component with
                            // stickType 0 replaces it as the ratio source; if none matches, the
                            // header itself is kept.
                            List<Component> stickyComps = PuzzleUtils.getOldUserStickyComponents(response.moduleHeader);
                            if (FoundationCollectionUtils.isNotEmpty(stickyComps)) {
                                for (Component component : stickyComps) {
                                    if (component.componentProperties != null && component.componentProperties.stickType == 0) {
                                        targetComp = component;
                                        break;
                                    }
                                }
                            }
                        }
                        if (targetComp != null && targetComp.jsonData != null && targetComp.jsonData.isJsonObject()) {
                            targetFitRatio = o.c(targetComp.jsonData.getAsJsonObject(), "fitRatio", -1f);
                            if (targetFitRatio > 0) {
                                bgComponent.jsonData.getAsJsonObject().addProperty("fitRatio", targetFitRatio);
                            }
                        }
                    }
                }
            }
        }

        // The header was parsed earlier for the lookups above; the other modules are parsed here.
        PuzzleUtils.parseComponentPairs(response.moduleBody);
        PuzzleUtils.parseComponentPairs(response.moduleFooter);
        PuzzleUtils.parseComponentPairs(response.moduleFloat);

        // 组件命中率埋点
        ComponentHitTracker.reportWithEvent(response, requestType, requestEvent, componentHitEnable);
        // 组件数据异常埋点
        ComponentDataValidator.validateMarketResponse(response, requestType, requestEvent, dataValidationEnable);

        // 若事件组件存在的话，打印日志并埋点
        Component homePopComponent = PuzzleUtils.findComponent(response.moduleFloat, "mach_pro_sailor_c_home_page_pop");
        // The popup component is looked up only in the float module, which was parsed above.
        if (homePopComponent != null) {
            if (meterEnabled) {
                CHomepageMeter.recordStep("requestMarket->homepop");
            }
            TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "market request has homepop component , requestType: " + requestType
                + ", requestEvent: " + requestEvent);
        }

        // 主搜tab迁移配置处理
        PuzzleUtils.applySearchMigrateConfig(response.pageData);

        if (meterEnabled) {
            CHomepageMeter.recordStep("requestMarket->json");
        }

        // 预加载 Market 卡片的 Flexbox 模板
        long json_cost = System.currentTimeMillis();
        // Templates are preloaded here only when the flexbox optimisation is off.
        if (!HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext())) {
            repo.preloadTemplates(response);
        }
        // json_cost and flexbox_cost are timestamps, not durations; the log subtracts them. For
        // example start 1000, json_cost 1040, flexbox_cost 1100 logs 40, 60 and 100 ms.
        long flexbox_cost = System.currentTimeMillis();
        if (meterEnabled) {
            CHomepageMeter.recordStep("requestMarket->flexbox");
        }
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "handle market data json data handle cost: "
            + (json_cost - startTimeMills) + ", load Flexbox template cost: "
            + (flexbox_cost - json_cost) + ", total cost: "
            + (flexbox_cost - startTimeMills));
        // Drops the thread to background priority once the work raised at the top is done; it is
        // set to background, not restored to any earlier value.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        return response;
    }

    /**
     * Splits the first header top view card into up to four cards, one for each of headerBg,
     * addressBar, searchBar and promotionBanner found in its json_data, inserts them at the head
     * of the list in that order, and removes the original card. If the list is null or has no top
     * view card, nothing changes; if the card exists but carries none of the four parts, it is
     * still removed.
     */
    private void handleWeatherDataIfNeed(ModuleWrapper moduleHeader) {
        if (moduleHeader.componentJSONObjectList == null) {
            return;
        }

        // 1. 找到 header top view 卡片
        JsonObject sourceComp = null;
        // Only the first top view card is handled; a later duplicate stays in the list.
        for (JsonObject component : moduleHeader.componentJSONObjectList) {
            if ("native_sailor_c_home_page_header_top_view".equals(o.k(component, "component_id", ""))) {
                sourceComp = component;
                break;
            }
        }

        if (sourceComp == null) {
            return;
        }

        JsonObject sourceLogInfo = o.g(sourceComp, "log_info");
        JsonObject jsonData = o.g(sourceComp, "json_data");
        JsonObject headerBg = o.f(jsonData, "headerBg");
        boolean hasHeaderBg = headerBg != null;

        List<JsonObject> newComps = new ArrayList<>();

        if (hasHeaderBg) {
            JsonObject newComp = new JsonObject();
            // Each data_id gets a time suffix; cards made in the same millisecond share the suffix
            // but differ by prefix.
            newComp.addProperty("data_id", "weather_header_bg_" + System.currentTimeMillis());
            newComp.addProperty("component_id", "native_sailor_c_home_header_bg");
            // The sub-object is added by reference, while log_info is deep-copied for each new
            // card so the cards do not share one log object.
            newComp.add("json_data", headerBg);
            if (sourceLogInfo != null) {
                newComp.add("log_info", sourceLogInfo.deepCopy());
            }
            newComps.add(newComp);
        }

        // 2. 处理 addressBar
        boolean hasAddressBar = false;
        JsonObject addrBarJson = o.f(jsonData, "addressBar");
        if (addrBarJson != null) {
            hasAddressBar = true;
            JsonObject newComp = new JsonObject();
            newComp.addProperty("data_id", "weather_address_bar_" + System.currentTimeMillis());
            newComp.addProperty("component_id", "native_sailor_c_home_page_address_bar");
            newComp.add("json_data", addrBarJson);
            if (sourceLogInfo != null) {
                newComp.add("log_info", sourceLogInfo.deepCopy());
            }
            newComps.add(newComp);
        }

        // 3. 处理 searchBar
        boolean hasSearchBar = false;
        JsonObject searchBarJson = o.f(jsonData, "searchBar");
        if (searchBarJson != null) {
            hasSearchBar = true;
            JsonObject newComp = new JsonObject();
            newComp.addProperty("data_id", "weather_search_bar_" + System.currentTimeMillis());
            newComp.addProperty("component_id", "native_sailor_c_home_page_header_searchbar");
            newComp.add("json_data", searchBarJson);
            if (sourceLogInfo != null) {
                newComp.add("log_info", sourceLogInfo.deepCopy());
            }
            newComps.add(newComp);
        }

        // 4. 处理 promotionBanner
        boolean hasPromotionBanner = false;
        JsonObject promotionBannerJson = o.f(jsonData, "promotionBanner");
        if (promotionBannerJson != null) {
            hasPromotionBanner = true;
            if (hasHeaderBg) {
                int height = o.d(headerBg, "bgHeight", 0);
                // Checked only when both banner and background exist; a height of 320 or less,
                // such as 300, is reported, while 321 is not.
                if (height <= 320) {
                    HomePageMonitor.reportHeaderBgHeightAbnormal(height);
                }
            }
            JsonObject newComp = new JsonObject();
            newComp.addProperty("data_id", "weather_promotion_banner_" + System.currentTimeMillis());
            newComp.addProperty("component_id", "mach_pro_sailor_c_home_page_promotion_banner_sub");
            newComp.add("json_data", promotionBannerJson);
            if (sourceLogInfo != null) {
                newComp.add("log_info", sourceLogInfo.deepCopy());
            }
            // Only the banner card is given component_properties, marking it custom-rendered; the
            // other split cards have none.
            JsonObject compProperties = new JsonObject();
            compProperties.addProperty("render_type", "custom");
            newComp.add("component_properties", compProperties);
            newComps.add(newComp);
        }

        TunnelLogger.logRawTagged("Flash_K3HomePageRepo",
                "handleWeatherDataIfNeed: hasHeaderBg=" + hasHeaderBg
                + ", hasAddressBar=" + hasAddressBar
                + ", hasSearchBar=" + hasSearchBar
                + ", hasPromotionBanner=" + hasPromotionBanner);

        // Reported even when none of the four parts is present.
        HomePageMonitor.reportWeatherDataSplit(hasHeaderBg, hasAddressBar, hasSearchBar, hasPromotionBanner);

        // 5. 将新卡片插入到列表头部
        if (!newComps.isEmpty()) {
            // Inserting at index 0 keeps the split order headerBg, addressBar, searchBar, banner
            // ahead of all existing cards.
            moduleHeader.componentJSONObjectList.addAll(0, newComps);
        }

        // 6. 移除原有的 top view 卡片
        moduleHeader.componentJSONObjectList.remove(sourceComp);
    }

    /**
     * 初始化Market接口返回的卡片信息本地标记内容
     */
    private void setMarketComponentInfo(ModuleWrapper moduleWrapper) {
        // Only custom or sub cards are touched. A card's id is replaced by its flexbox resource
        // URL when one exists, setting render_type Flexbox; otherwise by its native id when one
        // exists, setting render_type Native; otherwise it is left as is. Both lookups use the
        // original id, and render_type is set only if component_properties already exists.
        if (moduleWrapper.componentJSONObjectList != null) {
            List<JsonObject> componentJsonList = moduleWrapper.componentJSONObjectList;

            for (int i = componentJsonList.size() - 1; i >= 0; i--) {
                JsonObject componentJson = componentJsonList.get(i);

                if (!PuzzleUtils.isCustomOrSubJson(componentJson)) {
                    continue;
                }

                String component_id = o.k(componentJson, "component_id", "");
                String nativeId = FlexboxResourceMapping.getNativeResourceUrl(component_id);
                String flexboxUrl = FlexboxResourceMapping.getResourceUrl(componentJson, component_id);
                if (!TextUtils.isEmpty(flexboxUrl)) {
                    componentJson.addProperty("component_id", flexboxUrl);
                    JsonObject componentPropertiesObj = componentJson.getAsJsonObject("component_properties");
                    if (componentPropertiesObj != null) {
                        componentPropertiesObj.addProperty("render_type", "Flexbox");
                    }
                    // The bundle URL is recorded only for the mach market resource card, matched
                    // by its id from before the rewrite above.
                    if (Objects.equals(component_id, "mach_pro_sailor_c_home_header_mkt_resource_sub")) {
                        FlexboxResourceMapping.setBundleUrl(componentJson, flexboxUrl);
                    }
                } else if (!TextUtils.isEmpty(nativeId)) {
                    componentJson.addProperty("component_id", nativeId);
                    JsonObject componentPropertiesObj = componentJson.getAsJsonObject("component_properties");
                    if (componentPropertiesObj != null) {
                        componentPropertiesObj.addProperty("render_type", "Native");
                    }
                }
            }
        }
    }

    /**
     * 更新子组件的 component_id（仅 JSON）
     */
    private void setMarketComponentInfoForSubs(ModuleWrapper moduleWrapper) {
        // For each kflexbox market resource card, the id is replaced with
        // json_data.resourceNewEntityDTO.comp.bundleUrl; a card missing any level of that path, or
        // with an empty URL, keeps its id.
        if (moduleWrapper.componentJSONObjectList == null) {
            return;
        }

        List<JsonObject> componentJsonList = moduleWrapper.componentJSONObjectList;

        for (JsonObject componentJson : componentJsonList) {
            String componentId = o.k(componentJson, "component_id", "");
            if (!Objects.equals(componentId, "kflexbox_sailor_c_home_header_mkt_resource_sub")) {
                continue;
            }

            JsonObject jsonData = o.g(componentJson, "json_data");
            if (jsonData == null) {
                continue;
            }

            JsonObject resourceNewEntity = o.g(jsonData, "resourceNewEntityDTO");
            if (resourceNewEntity == null) {
                continue;
            }

            JsonObject compObj = o.g(resourceNewEntity, "comp");
            if (compObj == null) {
                continue;
            }

            String targetBundleUrl = o.k(compObj, "bundleUrl", "");
            if (TextUtils.isEmpty(targetBundleUrl)) {
                continue;
            }

            componentJson.addProperty("component_id", targetBundleUrl);
        }
    }

    /**
     * 更新 Header 卡片 margin
     */
    private void maybeUpdateHeaderMargin(ModuleWrapper moduleHeader) {
        // For each new-user header card with a negative margin_bottom that is not last in the
        // list, the margin is moved onto the margin_top of the first following kingkong or
        // countdown bar card that has layout_info, and the header's margin_bottom becomes 0. If no
        // such card follows, the header keeps its margin.
        if (moduleHeader.componentJSONObjectList == null) {
            return;
        }

        for (int i = 0; i < moduleHeader.componentJSONObjectList.size(); i++) {

            JsonObject component = moduleHeader.componentJSONObjectList.get(i);
            String componentId = o.k(component, "component_id", "");

            if (!Objects.equals(componentId, "mach_pro_sailor_c_home_header_new_user")) {
                continue;
            }

            JsonObject layoutInfo = o.g(component, "layout_info");
            if (layoutInfo == null) {
                continue;
            }
            if (o.d(layoutInfo, "margin_bottom", 0) >= 0) {
                continue;
            }

            // A last card has nothing after it to take the margin.
            if (i >= (moduleHeader.componentJSONObjectList.size() - 1)) {
                continue;
            }

            int bottom = o.d(layoutInfo, "margin_bottom", 0);

            // 把负的 margin_bottom 转移到其后的金刚位或倒计时条的 margin_top 上
            for (int j = i + 1 ; j < moduleHeader.componentJSONObjectList.size(); j++) {
                JsonObject subComponent = moduleHeader.componentJSONObjectList.get(j);
                String subComponentId = o.k(subComponent, "component_id", "");
                if (Objects.equals(subComponentId, "native_sailor_c_home_page_header_kingkong_new_sub")
                        || Objects.equals(subComponentId, "kflexbox_sailor_c_home_page_header_countdown_bar")) {
                    JsonObject subComponentLayoutInfo = o.g(subComponent, "layout_info");
                    // A matching card without layout_info is skipped and the search goes on to
                    // later cards.
                    if (subComponentLayoutInfo == null) {
                        continue;
                    }
                    int marginTop = o.d(subComponentLayoutInfo, "margin_top", 0);
                    // Adds rather than replaces: bottom -20 with margin_top 8 gives margin_top
                    // -12.
                    subComponentLayoutInfo.addProperty("margin_top", marginTop + bottom);
                    layoutInfo.addProperty("margin_bottom", 0);
                    break;
                }
            }
        }
    }
}
