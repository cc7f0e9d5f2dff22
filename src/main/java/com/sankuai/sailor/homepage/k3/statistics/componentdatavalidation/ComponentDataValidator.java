/*
 * Checks the component data of market, search and feed responses away from the caller's thread.
 * Each of the three entry methods passes four section wrappers and a fixed set of section names to
 * validateModules. That method fills the shared validators map once, collects each component whose
 * id has a registered validator into a ComponentItem, and hands a non-empty list to a
 * ValidationTask on the background executor. The validators map is the shared state: registration
 * writes it under a lock, and collectItems and the task read it afterwards. Each validator records
 * failures as ValidationError objects, which the task reports.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.base.async.BackgroundExecutor;
import com.sankuai.sailor.flash.model.FlashRequestType;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed.AreaPreheatValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed.CommonFilterBarValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed.FeedbackCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed.GroceryCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed.HomePageFeedsCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed.HomePageGoldenDishesCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed.ThemeCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.floatlayer.BottomFloatingLayerValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.floatlayer.NotificationBarValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.floatlayer.OrderStatusBottomValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.floatlayer.PopLaunchTaskValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.floatlayer.TaskBottomBannerValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.BannerSubValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.BrandLogoCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.CountdownBarValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.GatheringCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.KingKongSubValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.NewUserHeaderValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.NewUserHotDishValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.OldUserStickyValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.RecentOrderEntranceValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.HeaderShopBannerValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.HeaderShopDishEntranceValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market.HeaderTilesAreaValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search.CommonTabBarValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search.ImageBannerValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search.SearchClueCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search.SearchNoResultsCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search.SearchShopCardValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search.SearchSimilarDishesValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search.SecondSearchBarValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 组件数据校验入口（初始化 + 触发条件 + 校验）
 * 支持首页、搜索页、Feed页的组件数据校验
 * <p>
 * 校验失败时经 HomePageMonitor 上报 Sailor_c_dataValidationError
 */
public final class ComponentDataValidator {

    /**
     * Implementations declare which component ids they handle and append ValidationError objects
     * to the given list; they only ever receive a component's data in JsonObject form.
     */
    public interface ComponentValidator {
        /**
         * @return 该校验器负责的 componentId 列表（覆盖写）
         */
        @NonNull
        Set<String> supportedComponentIds();

        /**
         * @param jsonObject 组件的 jsonData
         */
        void validate(@NonNull JsonObject jsonObject, @NonNull String sectionName,
                      @NonNull String componentId, @NonNull ArrayList errors);
    }

    /**
     * 校验错误信息，由各校验器收集
     */
    public static final class ValidationError {
        @NonNull
        public final String sectionName;
        @NonNull
        public final String componentId;
        @NonNull
        public final String errorMessage;

        public ValidationError(@NonNull String sectionName, @NonNull String componentId,
                               @NonNull String errorMessage) {
            this.sectionName = sectionName;
            this.componentId = componentId;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * 从各 section 的 ModuleWrapper 中抽取的待校验组件，经 {@link ValidationTask} 异步校验
     */
    public static final class ComponentItem {
        /**
         * 仅注册在 ComponentDataValidator#validators 中的组件才放入此处
         */
        @NonNull
        public final String componentId;
        @NonNull
        public final String sectionName;
        /**
         * Never null when built by collectItems, which substitutes an empty string for a missing
         * data id; the task reports it as data_id.
         */
        @NonNull
        public final String dataId;
        /**
         * 组件 jsonData，不是 JsonObject 时为 null
         */
        @Nullable
        public final JsonObject jsonData;

        public ComponentItem(@NonNull String componentId, @NonNull String sectionName,
                             @Nullable JsonObject jsonData, @NonNull String dataId) {
            this.componentId = componentId;
            this.sectionName = sectionName;
            this.dataId = dataId;
            this.jsonData = jsonData;
        }
    }

    /**
     * Guards the one-time registration in validateModules together with the initialized flag.
     */
    public static final Object LOCK = new Object();
    /**
     * Volatile, and set only after registration inside the LOCK block, so a thread that reads true
     * also sees the filled validators map.
     */
    public static volatile boolean initialized = false;
    public static final ComponentDataValidator INSTANCE = new ComponentDataValidator();

    /**
     * Maps a component id to its validator; it is filled once by registerValidators and then read
     * on the caller's thread in collectItems and on the background thread in ValidationTask.
     */
    public static final HashMap<String, ComponentValidator> validators = new HashMap<>();

    /**
     * section name 访问协议
     */
    public interface SectionNames {
        /**
         * A null or empty name from any of these methods makes collectItems skip that section.
         */
        @Nullable
        String headerSection();

        @Nullable
        String bodySection();

        @Nullable
        String footerSection();

        @Nullable
        String floatSection();
    }

    // ==================== 入口1: Market 接口 ====================

    /**
     * Market 接口返回后调用
     *
     * @param response     解析后的 PuzzleResponse
     * @param requestType  FlashRequestType 标识本次请求类型，作为 requestType 上报
     *                     {@link com.sankuai.sailor.flash.model.FlashRequestType}
     * @param requestEvent {@link RequestEvent} 标识请求事件来源，作为 requestEvent 上报
     */
    public static void validateMarketResponse(@NonNull PuzzleResponse response, @FlashRequestType String requestType,
                                              @RequestEvent int requestEvent, boolean isEnableValidate) {
        // Market is the only entry that forwards the caller's requestEvent; search and feed always
        // report the fixed value 1.
        INSTANCE.validateModules(response.moduleHeader, response.moduleBody, response.moduleFooter,
                response.moduleFloat, requestType, requestEvent, marketSections, isEnableValidate);
    }

    /**
     * Section names are fixed per entry point, so a reported sectionName such as MARKET_BODY shows
     * both which response and which part of it the component came from.
     */
    public static final SectionNames marketSections = new SectionNames() {
        @Override
        public String headerSection() {
            return "MARKET_HEADER";
        }

        @Override
        public String bodySection() {
            return "MARKET_BODY";
        }

        @Override
        public String footerSection() {
            return "MARKET_FOOTER";
        }

        @Override
        public String floatSection() {
            return "MARKET_FLOAT";
        }
    };

    // ==================== 入口2: Search 接口 ====================

    /**
     * 搜索接口返回后调用
     *
     * @see #validateMarketResponse(PuzzleResponse, String, int, boolean) requestType
     */
    public static void validateSearchResponse(@Nullable ModuleWrapper search_header,
                                              @Nullable ModuleWrapper search_body, @Nullable ModuleWrapper search_footer,
                                              @Nullable ModuleWrapper search_float, @FlashRequestType String requestType, boolean isEnableValidate) {
        // Any of the four search wrappers may be null, and collectItems then skips it;
        // requestEvent is the constant 1.
        INSTANCE.validateModules(search_header, search_body, search_footer, search_float, requestType, 1, searchSections, isEnableValidate);
    }

    public static final SectionNames searchSections = new SectionNames() {
        @Override
        public String headerSection() {
            return "SEARCH_RESULT_HEADER";
        }

        @Override
        public String bodySection() {
            return "SEARCH_RESULT_BODY";
        }

        @Override
        public String footerSection() {
            return "SEARCH_RESULT_FOOTER";
        }

        @Override
        public String floatSection() {
            return "SEARCH_RESULT_FLOAT";
        }
    };

    // ==================== 入口3: Feed 智能流接口 ====================

    /**
     * Feed智能流接口返回后调用
     *
     * @see #validateMarketResponse(PuzzleResponse, String, int, boolean) requestType
     */
    public static void validateFeedResponse(@NonNull PuzzleResponse response, @FlashRequestType String requestType, boolean isEnableValidate) {
        // Feed reads the same PuzzleResponse fields as market but uses its own section names and
        // requestEvent 1.
        INSTANCE.validateModules(response.moduleHeader, response.moduleBody,
                response.moduleFooter, response.moduleFloat, requestType, 1, feedSections, isEnableValidate);
    }

    public static final SectionNames feedSections = new SectionNames() {
        @Override
        public String headerSection() {
            return "FEED_HEADER";
        }

        @Override
        public String bodySection() {
            return "FEED_BODY";
        }

        @Override
        public String footerSection() {
            return "FEED_FOOTER";
        }

        @Override
        public String floatSection() {
            return "FEED_FLOAT";
        }
    };

    // ==================== 内部: 模块遍历与校验调度 ====================

    /**
     * 收集 header/body/footer/float 中已注册的组件，并异步执行校验
     * <p>
     *
     * @param sections 各 section 的名称
     */
    public void validateModules(@Nullable ModuleWrapper mHeader, @Nullable ModuleWrapper mBody,
                                @Nullable ModuleWrapper mFooter, @Nullable ModuleWrapper mFloat,
                                @NonNull String requestType, int requestEvent, @NonNull SectionNames sections, boolean isEnableValidate) {
        // When validation is disabled, nothing is registered, collected or scheduled.
        if (!isEnableValidate) {
            return;
        }
        // Double-checked lazy registration. The unsynchronised read avoids the lock after the
        // first call, and the second check inside the lock stops two concurrent first calls from
        // registering twice.
        if (!initialized) {
            synchronized (LOCK) {
                if (!initialized) {
                    registerValidators();
                    initialized = true;
                }
            }
        }

        List items;
        ArrayList componentItems = new ArrayList();
        // Sections are collected in header, body, footer, float order, and the task validates and
        // reports items in that order.
        collectItems(mHeader, sections.headerSection(), componentItems);
        collectItems(mBody, sections.bodySection(), componentItems);
        collectItems(mFooter, sections.footerSection(), componentItems);
        collectItems(mFloat, sections.floatSection(), componentItems);
        // The list is wrapped read-only before it crosses to another thread; an empty result
        // returns without scheduling any task.
        if (componentItems.isEmpty()) {
            items = Collections.EMPTY_LIST;
        } else {
            items = Collections.unmodifiableList(componentItems);
        }
        if (items.isEmpty()) {
            return;
        }
        // Validation and reporting run on the background executor, so this method returns before
        // any error is reported.
        BackgroundExecutor.execute(new ValidationTask(this, items, requestType, requestEvent));
    }

    /**
     * 注册所有组件校验器
     */
    public static void registerValidators() {
        // market 组件
        register(new KingKongSubValidator());
        // Order matters only when two validators claim the same component id: the later register
        // call replaces the earlier mapping.
        register(new HeaderShopDishEntranceValidator());
        register(new BrandLogoCardValidator());
        register(new RecentOrderEntranceValidator());
        register(new NewUserHeaderValidator());
        register(new NewUserHotDishValidator());
        register(new BannerSubValidator());
        register(new HeaderShopBannerValidator());
        register(new OldUserStickyValidator());
        register(new CountdownBarValidator());
        register(new HeaderTilesAreaValidator());
        register(new GatheringCardValidator());
        // 浮层组件
        register(new PopLaunchTaskValidator());
        register(new BottomFloatingLayerValidator());
        register(new TaskBottomBannerValidator());
        register(new NotificationBarValidator());
        register(new OrderStatusBottomValidator());
        // Feed流
        register(new HomePageFeedsCardValidator());
        register(new GroceryCardValidator());
        register(new HomePageGoldenDishesCardValidator());
        register(new ThemeCardValidator());
        register(new AreaPreheatValidator());
        register(new FeedbackCardValidator());
        register(new CommonFilterBarValidator());
        // 搜索
        register(new CommonTabBarValidator());
        register(new SearchShopCardValidator());
        register(new SearchClueCardValidator());
        register(new SecondSearchBarValidator());
        register(new SearchSimilarDishesValidator());
        // 搜索无结果模块
        register(new SearchNoResultsCardValidator());
        // 搜索结果页轮播图
        register(new ImageBannerValidator());
    }

    /**
     * Maps every id from supportedComponentIds to this validator. An id that is already present is
     * overwritten, and an empty id set registers nothing.
     */
    public static void register(@NonNull ComponentValidator v) {
        //获取ComponentDataValidator.ComponentValidator对象要检测的组件id，注册映射表
        Iterator componetIdIterator = v.supportedComponentIds().iterator();
        while (componetIdIterator.hasNext()) {
            String componentId = (String) componetIdIterator.next();
            validators.put(componentId, v);
        }
    }

    /**
     * 仅在 jsonData 为 JsonObject 时转换，否则为 null
     */
    public static void collectItems(@Nullable ModuleWrapper wrapper, @Nullable String sectionName, @NonNull ArrayList out) {
        // A null wrapper or a null or empty section name adds nothing, so a SectionNames
        // implementation can turn off a section by returning null.
        if (wrapper != null && !TextUtils.isEmpty(sectionName)) {
            //ModuleWrapper 里面存有 List<Pair<Component, JSONObject>>
            List<Pair<Component, JSONObject>> componentPairs = wrapper.componentPairs;
            if (componentPairs != null) {
                Iterator pairIterator = componentPairs.iterator();

                // The nested do-while loops skip null pairs and pairs with no component, and the
                // method returns as soon as the iterator runs out.
                while (true) {
                    Pair pair;
                    do {
                        do {
                            if (!pairIterator.hasNext()) {
                                return;
                            }

                            pair = (Pair) pairIterator.next();
                        } while (pair == null);
                    } while (pair.first == null);

                    Component component = (Component) pair.first;
                    String componentId = component.componentId;
                    // Only components with a non-empty id and a registered validator become items,
                    // so unregistered components cost no background work.
                    if (!TextUtils.isEmpty(componentId) && validators.containsKey(componentId)) {
                        String dataId = component.dataId;
                        // A missing data id is stored as an empty string, which keeps
                        // ComponentItem.dataId non-null.
                        if (dataId == null) {
                            dataId = "";
                        }
                        JsonObject jsonData = null;
                        JsonElement jsonEl;
                        // Data that is absent or not a JSON object leaves jsonData null, but the
                        // item is still added so the task can report json_data_missing. Example: a
                        // component whose jsonData is a JSON array yields an item with null
                        // jsonData.
                        if ((jsonEl = component.jsonData) != null && jsonEl.isJsonObject()) {
                            jsonData = component.jsonData.getAsJsonObject();
                        }
                        out.add(new ComponentItem(componentId, sectionName, jsonData, dataId));
                    }
                }
            }
        }
    }

}
