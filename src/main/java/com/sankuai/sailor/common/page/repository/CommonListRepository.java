/*
 * Requests a list page through CommonListApi and turns the response into FlashListWrapper sections
 * for the list UI. load checks the core parameters, picks one of two response parsers by
 * experiment flag, and maps the result on a computation thread through CommonListResponseMapper.
 * That mapper calls back into loadFlexboxTemplates and parseResult here. parseResult splits out
 * tab-bar data and builds FEED_HEADER, FEED_BODY and FEED_FOOTER sections via parseModule and
 * createForDynamic. When the call failed or the body is empty, it falls back to a single preheat
 * item from createPreheatItem.
 */
package com.sankuai.sailor.common.page.repository;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.monitor.SearchMonitorUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.tnold.zip.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvotia.internal.CommonListLoader;
import com.meituan.android.knb.core.runtime.OfflineBundleLoader;
import com.meituan.android.mrn.monitor.RequestMonitor;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.common.page.card.CommonListFlexBoxManager;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.common.page.network.CommonListApi;
import com.sankuai.sailor.common.page.network.CommonListParams;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.flash.ListDataSource;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.list.data.LayoutMargin;
import com.sankuai.sailor.flash.list.data.StickyConfig;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.processors.SearchShopCardProcessor;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ComponentProperties;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;
import com.sankuai.sailor.flash.puzzle.ModuleData;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.config.DynamicConfig;
import com.sankuai.sailor.homepage.k3.model.FeedListItems;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 公共列表数据仓库
 * 负责列表数据的请求、解析和映射
 *
 * 核心功能：
 * 1. 请求列表数据
 * 2. 解析 moduleHeader（tabBar等）
 * 3. 解析 moduleBody
 * 4. 生成 footer 条目（加载更多等）
 */
public final class CommonListRepository implements ListDataSource<CommonListParams, CommonListResponse> {

    /**
     * 接口路径
     */
    public String apiPath;

    /**
     * 模板信息缓存：templateId -> FlexboxTemplateInfo
     */
    public final HashMap<String, FlexboxTemplateInfo> templateCache = new HashMap<>();

    @Override
    public Observable requestPage(CommonListParams requestParams) {
        return null;
    }

    @Override
    public Observable requestPageWithEvent(CommonListParams requestParams, @RequestEvent int i, boolean z) {
        return null;
    }

    @Override
    public Pair convertToResult(CommonListResponse summerList, String requestType) {
        return null;
    }

    @Override
    public CommonListResponse mergeData(CommonListResponse originData, @Nullable CommonListResponse targetData, String requestType) {
        return null;
    }

    @Override
    public void clear() {

    }


    /**
     * 设置接口路径
     * <p>
     * 必须在调用 load 方法之前调用，指定要请求的接口。
     *
     * @param apiPath 接口路径（以 / 开头）
     */
    public void setApiPath(String apiPath) {
        // Passed unchanged to the CommonListApi fetch calls. CommonListResponseMapper also
        // compares it with the global search path.
        this.apiPath = apiPath;
    }

    /**
     * 加载列表数据
     * <p>
     * 请求接口并解析响应，根据业务码判断：
     * - 业务码 0：成功，解析数据
     * - 业务码非 0：业务失败，返回预热条目
     * - 缺少定位参数：直接返回错误结果
     *
     * @param params        请求参数
     * @param requestType   请求类型（first_load/refresh/load_more）
     * @param monitor       请求成功时回调的监控对象
     * @return Observable<FlashResult>
     */
    public Observable load(@NonNull CommonListParams params,
                                                                                       String requestType, RequestMonitor monitor) {
        // Without core parameters no request is made. A ready error result is emitted at once, so
        // subscribers still receive exactly one FlashResult.
        if (!params.hasCoreParams()) {
            TunnelLogger.logFormattedWithTag("CommonListRepository", "load: location parameter is null or empty, returning error");
            // Release builds report -1; other builds use 3000002, the same code the mapper uses
            // for malformed responses.
            int errorRespCode = BaselineState.getBuild().isRelease() ?
                    -1 : 3000002;
            CommonListResponse errorResponse = CommonListResponse.error(errorRespCode, "Location parameter missing");
            // For first_load or refresh the body holds one preheat item, if its template loads;
            // for load_more the body is empty.
            FlashListWrapper emptyWrapper = buildEmptyResult(errorResponse, requestType);
            Integer pageSize = 0;
            // Page size by request type: first_load and refresh give 13, load_more gives 30, and
            // any other string leaves 0. CommonListResponseMapper applies the same table.
            switch (requestType) {
                case "first_load":
                case "refresh":
                    pageSize = 13;
                    break;
                case "load_more":
                    pageSize = 30;
                    break;
            }
            return Observable.just(new FlashResult<>(errorResponse, emptyWrapper, pageSize));
        }

        // The experiment flags choose the path. With useJsonParser the response goes through
        // RawResponseMapper, and the later steps read the org.json jsonDataObject. Otherwise
        // OfflineBundleLoader.ResponseMapper is used, with Gson jsonData trees. The same flag is
        // passed to every parse step so each reads the matching representation. Both flags are
        // logged below.
        boolean useJsonParser = SearchMonitorUtils.isSearchExpBOrD();
        boolean useImagePreload = SearchMonitorUtils.isSearchExpCOrD();
        TunnelLogger.logRawTagged("CommonListRepository",
                "load experiment: expKey=" + SearchMonitorUtils.getSearchResultLaunchExpKey() + ", useJsonParser="
                        + useJsonParser + ", useImagePreload=" + useImagePreload);

        final CommonListApi api = RequestManager.createApi(CommonListApi.class);
        Observable observable;
        if (useJsonParser) {
            observable = api.fetchCommonListResultRaw(apiPath, params.toJsonObject())
                    .map(new RawResponseMapper());
        } else {
            observable = api.fetchCommonListResult(apiPath, params.toJsonObject())
                    .map(new OfflineBundleLoader.ResponseMapper());
        }
        // subscribeOn moves the request and all mapping onto the computation scheduler, which is
        // where the mapper raises thread priority and createPreheatItem blocks. onErrorReturn
        // turns an error from the fetch or either map step into a value built by CommonListLoader
        // instead of an onError signal.
        return observable
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .map(new CommonListResponseMapper(this, monitor, requestType, useJsonParser))
                .onErrorReturn(new CommonListLoader(this, requestType));
    }

    /**
     * 构建空数据结果
     *
     * @param response    响应对象
     * @param requestType 请求类型
     * @return FlashListWrapper
     */
    public FlashListWrapper buildEmptyResult(CommonListResponse response, String requestType) {
        // Always yields exactly one FEED_BODY section, with no header or footer.
        FlashListWrapper wrapper = new FlashListWrapper();
        ArrayList<FlashData> feedItems = new ArrayList<>();
        // A load_more result gets an empty body. Other request types get the preheat placeholder
        // when its template is available.
        if (!"load_more".equals(requestType)) {
            FlashData preheatItem = createPreheatItem(response.code, response.msg);
            if (preheatItem != null) {
                feedItems.add(preheatItem);
            }
        }
        FlashDataStore.SectionData sectionData = null;
        wrapper.addSection(sectionData.create("FEED_BODY", feedItems));
        return wrapper;
    }

    /**
     * 解析响应为 FlashListWrapper
     * <p>
     * 解析流程：
     * 1. 从 moduleHeader 中提取 Tab 信息，并解析头部组件
     * 2. 解析 moduleBody → 列表组件
     * 3. 根据分页信息生成 footer 条目
     * 4. 封装为 FlashListWrapper
     */
    public FlashListWrapper parseResult(CommonListResponse response, String requestType, boolean useJsonParser) {
        FlashListWrapper wrapper = new FlashListWrapper();

        ArrayList<FlashData> feedItems = new ArrayList<>();

        // 调用失败，插入预热条目占位
        if (response.isError()) {
            // A failed response produces a body holding only the preheat item, or nothing if its
            // template is missing. Tab parsing, the header and the footer are all skipped.
            FlashData preheatItem = createPreheatItem(response.code, response.msg);
            if (preheatItem != null) {
                feedItems.add(preheatItem);
            }

            FlashDataStore.SectionData sectionData = null;
            wrapper.addSection(sectionData.create("FEED_BODY", feedItems));

            return wrapper;
        }

        // Holds response.moduleHeader, so the tab bar is searched for among the header components.
        ModuleWrapper moduleBodyWrapper = response.moduleHeader;
        ArrayList<TabInfo> tabInfos = new ArrayList<>();
        // Only the first component with the tab-bar id is read. It is then removed from the
        // header, so parseModule below does not render it as an ordinary header item.
        for (Pair<Component, JSONObject> pair : moduleBodyWrapper.componentPairs) {
            if ("native_sailor_c_common_tab_bar".equals(pair.first.componentId)) {
                // The JSON-parser path reads each org.json entry field by field with defaults:
                // empty text, value and icon, and selected false. A malformed entry stops reading
                // the rest of the list but keeps the tabs already added.
                if (useJsonParser) {
                    Component innerComponent = pair.first;
                    JSONObject jsonData = innerComponent.jsonDataObject;
                    if (jsonData != null && jsonData.has("tablist")) {
                        JSONArray tabListArray = jsonData.optJSONArray("tablist");
                        if (tabListArray != null) {
                            try {
                                for (int i = 0; i < tabListArray.length(); i++) {
                                    JSONObject tabJson = tabListArray.getJSONObject(i);
                                    TabInfo tabInfo = new TabInfo();
                                    tabInfo.text = tabJson.optString("text", "");
                                    tabInfo.value = tabJson.optString("value", "");
                                    tabInfo.promotionIcon = tabJson.optString("promotionIcon", "");
                                    tabInfo.selected = tabJson.optBoolean("selected", false);
                                    tabInfos.add(tabInfo);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    // The Gson path maps each tablist element straight to TabInfo and skips null
                    // results.
                    JsonArray tabList = pair.first.jsonData.getAsJsonObject().getAsJsonArray("tablist");
                    for (int i = 0; i < tabList.size(); i++) {
                        TabInfo tabInfo = new Gson().fromJson(tabList.get(i), TabInfo.class);
                        if (tabInfo != null) {
                            tabInfos.add(tabInfo);
                        }
                    }
                }
                // Removal is followed at once by break, so iteration does not continue over the
                // changed list.
                moduleBodyWrapper.componentPairs.remove(pair);
                break;
            }
        }
        // Set even when no tab bar was found, leaving an empty list rather than null.
        response.tabInfos = tabInfos;

        // Header items are parsed with type 0, so flexbox header items never use the skeleton.
        // They are parsed even when the header section is not added.
        ArrayList<FlashData> headerItems = parseModule(response.moduleHeader, 0, useJsonParser);
        // FEED_HEADER 仅首屏/刷新时展示
        if ("first_load".equals(requestType) || "refresh".equals(requestType)) {
            FlashDataStore.SectionData sectionData = null;
            wrapper.addSection(sectionData.create("FEED_HEADER", headerItems));
        }

        // Body items use type 1, where only the first component pair in the module skips the
        // skeleton setting.
        feedItems.addAll(parseModule(response.moduleBody, 1, useJsonParser));

        // On first_load or refresh, an empty body is replaced by the preheat item and no footer is
        // added, though the FEED_HEADER section added above is kept. An empty load_more body falls
        // through and still gets a footer.
        if (feedItems.isEmpty() && !"load_more".equals(requestType)) {
            TunnelLogger.logFormattedWithTag("CommonListRepository", "parseResult: body list is empty");
            FlashData preheatItem = createPreheatItem(response.code, response.msg);
            if (preheatItem != null) {
                feedItems.add(preheatItem);
            }
            FlashDataStore.SectionData sectionData = null;
            wrapper.addSection(sectionData.create("FEED_BODY", feedItems));
            return wrapper;
        }

        ArrayList<FlashData> footerItems = new ArrayList<>();
        ModuleData moduleData;
        // The load-more footer appears only when moduleData and its pagination are present and
        // hasMorePage is true. Any missing piece shows the no-more tip; for example, a null
        // pagination gives noMoreTipsItem.
        if ((moduleData = response.moduleBody.moduleData) != null && moduleData.pagination != null && moduleData.pagination.hasMorePage) {
            footerItems.add(FeedListItems.loadMoreItem());
        } else {
            footerItems.add(FeedListItems.noMoreTipsItem());
        }
        FlashDataStore.SectionData sectionData = null;
        // Sections are added in header, body, footer order.
        wrapper.addSection(sectionData.create("FEED_BODY", feedItems));

        wrapper.addSection(sectionData.create("FEED_FOOTER", footerItems));

        return wrapper;
    }


    /**
     * 构建预热条目
     * <p>
     * 当接口报错或返回空数据时，填充预热条目（custom_preheat）。
     *
     * @param errorCode 错误码（从接口响应获取）
     * @param errorMsg  错误信息（从接口响应获取）
     * @return 预热条目或 null
     */
    @Nullable
    public FlashData createPreheatItem(int errorCode, String errorMsg) {
        String templateId = "kflexbox_sailor_c_area_preheat";
        // The template is fetched synchronously with toBlocking(), so this blocks the calling
        // thread until loadTemplate emits. During load, that is the computation thread.
        FlexboxTemplateInfo templateInfo = CommonListFlexBoxManager.getInstance().loadTemplate(templateId).toBlocking().first();
        // A null template means no placeholder, and callers then leave the body without it.
        if (templateInfo == null) {
            return null;
        }
        // Cached under its template id; repeated calls overwrite the same entry.
        templateCache.put(templateId, templateInfo);
        return FeedListItems.feedErrorItem(errorCode, errorMsg, templateInfo);
    }

    /**
     * 解析模块数据为 FlashData 列表
     * <p>
     * 遍历 ComponentPair 列表，根据组件类型创建相应的 FlashData：
     * - native: 由 pair.first 创建
     * - flexbox: 结合模板信息与 pair.second 创建
     *
     * @param moduleWrapper 模块数据（包含成对的 Component 和 JSONObject）
     * @param flashDataType 数据类型（0=header, 1=body）
     * @return FlashData 列表，如果模块数据为空则返回空列表
     */
    public static ArrayList<FlashData> parseModule(ModuleWrapper moduleWrapper, int flashDataType, boolean useJsonParser) {
        /**
         * 解析模块里的各组件并构建对应FlashData用于展示
         */
        ArrayList<FlashData> results = new ArrayList<>();
        // A null module or component list yields an empty list; for example, a response with no
        // moduleHeader gives no header items.
        if (moduleWrapper == null || moduleWrapper.componentPairs == null) {
            TunnelLogger.logFormattedWithTag("CommonListRepository", "parseModule: moduleWrapper or componentPairs is null");
            return results;
        }

        int componentIndex = 0;
        for (Pair<Component, JSONObject> pair : moduleWrapper.componentPairs) {
            Component component = pair.first;
            JSONObject data = pair.second;

            // 追加通用 $pageScene
            JsonElement jd = component.jsonData;
            // $pageScene is written into the Gson tree before any native or flexbox handling, so
            // both kinds see it when the tree exists.
            if (jd != null && jd.isJsonObject()) {
                jd.getAsJsonObject().addProperty("$pageScene", "common_list");
            }

            FlashData flashData = null;
            // Components that are neither native nor flexbox produce no item but still advance
            // componentIndex.
            if (PuzzleUtils.isNativeComponent(component)) {

                // Native components read the Gson tree. Under the JSON parser it may be absent, so
                // it is first built from the org.json object.
                if (useJsonParser && component.jsonData == null && component.jsonDataObject != null) {
                    component.jsonData = com.google.gson.JsonParser.parseString(component.jsonDataObject.toString());
                }

                // Native items carry the Component itself as their data.
                flashData = FlashData.createNative(component.dataId, component.componentId, component);
            } else if (PuzzleUtils.isFlexboxComponent(component)) {
                // Only templates already known to CommonListFlexBoxManager are used; nothing is
                // fetched here.
                FlexboxTemplateInfo templateInfo = CommonListFlexBoxManager.getInstance().getTemplate(component.componentId);
                if (templateInfo != null) {
                    // Skeleton choice by type: 0 never uses it, 1 follows DynamicConfig for every
                    // pair after the first, and 2 always follows DynamicConfig. Any other value
                    // leaves flashData null. For example, in a body whose pairs are [native,
                    // flexbox], the flexbox pair has index 1 and follows DynamicConfig, because
                    // the index counts all pairs, not created items.
                    if (flashDataType == 0) {
                        flashData = createForDynamic(component, templateInfo, data, false, useJsonParser);
                    } else if (flashDataType == 1) {
                        if (componentIndex < 1) {
                            flashData = createForDynamic(component, templateInfo, data, false, useJsonParser);
                        } else {
                            flashData = createForDynamic(component, templateInfo, data, DynamicConfig.getInstance().isEnableUseSkeleton(), useJsonParser);
                        }
                    } else if (flashDataType == 2) {
                        flashData = createForDynamic(component, templateInfo, data, DynamicConfig.getInstance().isEnableUseSkeleton(), useJsonParser);
                    }
                } else {

                        // A missing template drops the component from the list and is reported to
                        // HomePageMonitor.
                        TunnelLogger.logFormattedWithTag("CommonListRepository", "parseModule: flexbox template info not found for componentId: " + component.componentId);
                        HomePageMonitor.reportPuzzleItemError("Flexbox", component.componentId, "LocalPath is NULL");
                }
            }

            if (flashData != null) {
                // Sticky settings and margins are copied only when the component defines them.
                ComponentProperties componentProperties = component.componentProperties;
                if (componentProperties != null) {
                    flashData.featureInfo = new StickyConfig(componentProperties);
                }
                LayoutInfo layoutInfo = component.layoutInfo;
                if (layoutInfo != null) {
                    flashData.layoutInfo = new LayoutMargin(layoutInfo);
                }

                results.add(flashData);
            }

            componentIndex++;
        }
        return results;
    }

    /**
     * 为 dynamic component 创建标准的 FlashData
     *
     * @param component    组件对象
     * @param templateInfo 模板信息
     * @param dataJson     数据 JSON
     * @return FlashData 对象
     */
    public static FlashData createForDynamic(@NonNull Component component,
                                              @NonNull FlexboxTemplateInfo templateInfo, JSONObject dataJson,
                                              boolean enableUseSkeleton, boolean useJsonParser) {
        // Defaults to the unprocessed data. It is replaced only when a processor yields new data.
        JSONObject finalDataJson = dataJson;
        // The processor is looked up by template name, not component id. Without one, the data
        // passes through unchanged.
        K3HomePageRepository.ComponentProcessor componentProcessor =
                CommonListFlexBoxManager.getInstance().getProcessor(templateInfo.templateName);
        if (componentProcessor != null) {
            try {
                // Under the JSON parser, SearchShopCardProcessor skips the Gson step and receives
                // the org.json data directly under json_data.
                if (useJsonParser && componentProcessor instanceof SearchShopCardProcessor) {
                    dataJson.put("json_data", component.jsonDataObject);
                    finalDataJson = componentProcessor.processJsonObject(dataJson);
                } else {
                    // Other processors work on a Gson tree, rebuilt from jsonDataObject under the
                    // JSON parser, so both parser modes feed the processor the same kind of input.
                    JsonElement jd = useJsonParser && component.jsonDataObject != null
                            ? new JsonParser().parse(component.jsonDataObject.toString())
                            : component.jsonData;
                    if (jd != null) {
                        JsonElement processedJsonData = componentProcessor.processJson(jd);
                        // A null result from processJson leaves the component and dataJson
                        // untouched, and the original data is used.
                        if (processedJsonData != null) {
                            // Both forms on the component are replaced, so later readers of either
                            // field see the processed data.
                            component.jsonDataObject = new JSONObject(processedJsonData.toString());
                            component.jsonData = processedJsonData;

                            dataJson.put("json_data", component.jsonDataObject);
                            finalDataJson = componentProcessor.processJsonObject(dataJson);
                        }
                    }
                }
            } catch (JSONException e) {
                TunnelLogger.logFormattedThrowable("CommonListRepository", "createForDynamic: " +
                        "process json data exception", e);
                // Falls back to dataJson, which may already contain json_data if the failure came
                // after the put.
                finalDataJson = dataJson;
            }
        }

        // componentProperties must be non-null here, since stickType is read from it directly;
        // stickType 1 marks the item sticky.
        return FlashData.createDynamicLayout(component.dataId, component.componentId, component, component.componentId,
                templateInfo.templateUrl, templateInfo.templateLocalPath, templateInfo.templateVersion, finalDataJson,
                component.componentProperties.stickType == 1, enableUseSkeleton);
    }

    /**
     * 收集模块中需要预加载的 Flexbox 组件 ID
     * <p>
     * 仅在非 FlexboxOptEnabled 时使用，用于从 moduleHeader/moduleBody/moduleFooter/moduleFloat
     * 中筛选 FLEXBOX 类型、非 native_sailor_c_common_tab_bar 的组件 ID，供 preload 使用。
     *
     * @param moduleWrapper 模块数据，可为 null
     * @return 组件 ID 集合，模块为 null 时返回空集合
     */
    public static ArraySet<String> collectFlexboxComponentIds(@Nullable ModuleWrapper moduleWrapper) {
        // A null module or component list yields a new empty set rather than null, so callers can
        // addAll without checks.
        if (moduleWrapper == null) {
            return new ArraySet<>();
        }
        if (moduleWrapper.componentPairs == null) {
            return new ArraySet<>();
        }
        // ArraySet drops duplicate ids, so a component id repeated in a module is collected once.
        ArraySet<String> componentIds = new ArraySet<>();
        for (Pair<Component, JSONObject> pair : moduleWrapper.componentPairs) {
            Component component = pair.first;
            if (component == null) {
                continue;
            }
            if (!PuzzleUtils.isFlexboxComponent(component)) {
                continue;
            }
            // The tab-bar id is excluded even when that component is of flexbox type.
            if ("native_sailor_c_common_tab_bar".equals(component.componentId)) {
                continue;
            }
            componentIds.add(component.componentId);
        }
        return componentIds;
    }

    /**
     * 解析组件数据并预加载 Flexbox 模板
     *
     * @param baseResp    通用响应回调数据
     * @param useJsonParser 是否使用 ZipUtils 解析器
     */
    public static void loadFlexboxTemplates(CommonListResponse baseResp, boolean useJsonParser) {
        // Component parsing runs for all four modules whatever the flag checked next; only the
        // preload step can be skipped.
        if (useJsonParser) {
            ZipUtils.parseComponents(baseResp.moduleHeader);
            ZipUtils.parseComponents(baseResp.moduleBody);
            ZipUtils.parseComponents(baseResp.moduleFooter);
            ZipUtils.parseComponents(baseResp.moduleFloat);
        } else {
            PuzzleUtils.parseComponentPairs(baseResp.moduleHeader);
            PuzzleUtils.parseComponentPairs(baseResp.moduleBody);
            PuzzleUtils.parseComponentPairs(baseResp.moduleFooter);
            PuzzleUtils.parseComponentPairs(baseResp.moduleFloat);
        }

        // When the Flexbox optimization flag is on, the preload is skipped entirely.
        if (HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext())) {
            return;
        }

        // 收集四个模块下需预加载的 Flexbox 组件 ID（header/body/footer/float）
        ArraySet<String> allComponentIds = new ArraySet<>();
        // The union across modules removes duplicates again; for example, one id found in both
        // header and body becomes a single preload entry.
        allComponentIds.addAll(collectFlexboxComponentIds(baseResp.moduleHeader));
        allComponentIds.addAll(collectFlexboxComponentIds(baseResp.moduleBody));
        allComponentIds.addAll(collectFlexboxComponentIds(baseResp.moduleFooter));
        allComponentIds.addAll(collectFlexboxComponentIds(baseResp.moduleFloat));

        if (allComponentIds.isEmpty()) {
            TunnelLogger.logRawTagged("CommonListRepository", "loadFlexboxTemplates: no flexbox templates to load");
            return;
        }

        CommonListFlexBoxManager.getInstance().doPreload(allComponentIds);
    }
}
