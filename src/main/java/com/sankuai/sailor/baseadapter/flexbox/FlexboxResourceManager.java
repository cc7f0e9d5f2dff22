/*
 * Keeps one process-wide cache of loaded flexbox resources by name and fronts
 * FlexboxDDDLoader.instance for them. Preloading, cache-first loads, the home page update and
 * prewarming wrap their callbacks (an anonymous one, FlexboxCachingCallback, FlexboxTaskCallback,
 * FlexboxPrewarmCallback) so each non-null result lands in resourceCache, which later lookups read
 * first. The home page list is reordered so a built-in list and names saved by
 * saveLastHomePageNames load first. inflightNames and the one-shot prewarmTriggered flag stop
 * repeated prewarm work. preloadAll, saveLastHomePageNames and the cache path of fetchResource
 * depend on HomePageOptFlags.isFlexboxOptEnabled.
 */
package com.sankuai.sailor.baseadapter.flexbox;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.mrn.component.video.PlayerEventListener;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.task.PrewarmBundleCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 弹性组件资源管理器
 * <p>
 * 1. 预加载全量资源(首页 + 搜索)并写入缓存
 * 2. 支持各页面按需获取资源
 * 3. 首页资源列表持久化并合并到预加载列表中
 */
public final class FlexboxResourceManager {
    public final Context context;
    public final CipStorage store;
    /**
     * Filled by load callbacks and read by getCachedResource and loadOrCache; nothing in this
     * class removes entries.
     */
    public final ConcurrentHashMap<String, FlexboxResources> resourceCache;
    /**
     * Names whose prewarm load is running; added in prewarmFlexboxResources and removed by
     * FlexboxPrewarmCallback on either outcome.
     */
    public final Set<String> inflightNames;

    /**
     * Static, so it is shared by every instance and lets prewarmFlexboxResources get past its
     * first check only once.
     */
    public static final AtomicBoolean prewarmTriggered = new AtomicBoolean(false);
    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile FlexboxResourceManager instance;
    /**
     * Null until updateHomePageFlexbox runs, then the merged built-in and saved names.
     */
    public ArrayList lastHomePageNames;


    /**
     * Returns a new list each call: the 30 home page names followed by 6 search names, 36 in all.
     */
    public static ArrayList getAllPresetNames() {
        ArrayList all = new ArrayList();

        ArrayList homepage = getHomePagePresetNames();
        all.addAll(homepage);

        ArrayList search = new ArrayList();
        search.add("kflexbox_sailor_c_search_shop_card");
        search.add("kflexbox_sailor_c_second_search_bar");
        search.add("kflexbox_sailor_c_search_no_results_card");
        search.add("kflexbox_sailor_c_image_banner");
        search.add("kflexbox_sailor_c_search_similar_dishes");
        search.add("kflexbox_sailor_c_search_clue_card");

        all.addAll(search);

        return all;
    }

    /**
     * A new list each call, so updateHomePageFlexbox can reorder its own copy.
     */
    public static ArrayList getHomePagePresetNames() {
        ArrayList arrayList = new ArrayList();
        arrayList.add("kflexbox_sailor_c_home_page_feeds_card_golden");
        arrayList.add("kflexbox_sailor_c_old_user_sticky");
        arrayList.add("kflexbox_sailor_c_home_page_promotion_banner_sub");
        arrayList.add("kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3");
        arrayList.add("kflexbox_sailor_c_home_page_header_shop_dish_entrance_v4");
        arrayList.add("kflexbox_sailor_c_brand_logo_card_v3");
        arrayList.add("kflexbox_sailor_c_brand_logo_card_v4");
        arrayList.add("kflexbox_sailor_c_home_page_header_shop_banner_v3");
        arrayList.add("kflexbox_sailor_c_home_page_header_shop_banner_v4");
        arrayList.add("kflexbox_sailor_mkt_resources_banner");
        arrayList.add("kflexbox_sailor_c_home_page_header_new_user_hot_dish");
        arrayList.add("kflexbox_sailor_c_home_page_header_new_user_hot_dish_v2");
        arrayList.add("kflexbox_sailor_c_recent_order_entrance");
        arrayList.add("kflexbox_sailor_c_recent_order_entrance_v2");
        arrayList.add("kflexbox_sailor_mkt_resources_new_vertical_banner");
        arrayList.add("kflexbox_sailor_mkt_resources_vertical_banner_v2");
        arrayList.add("kflexbox_sailor_c_home_page_header_gathering_card_v3");
        arrayList.add("kflexbox_sailor_c_home_page_header_tiles_area");
        arrayList.add("kflexbox_sailor_c_new_user_sticky");
        arrayList.add("kflexbox_sailor_c_order_status_card_new");
        arrayList.add("kflexbox_sailor_c_home_page_header_countdown_bar");
        arrayList.add("kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden");
        arrayList.add("kflexbox_sailor_c_home_page_feeds_theme_card");
        arrayList.add("kflexbox_sailor_c_home_page_feeds_grocery_card");
        arrayList.add("kflexbox_sailor_c_area_preheat");
        arrayList.add("kflexbox_sailor_c_order_status_bottom");
        arrayList.add("kflexbox_sailor_c_bottom_floating_layer");
        arrayList.add("kflexbox_sailor_c_home_page_task_bottom_banner");
        arrayList.add("kflexbox_sailor_c_notification_bar");

        arrayList.add("kflexbox_sailor_c_feedback_card");
        return arrayList;
    }

    /**
     * 获取单例实例
     */
    public static FlexboxResourceManager getInstance() {
        // The unlocked check avoids locking once the instance exists; the second check inside the
        // lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (FlexboxResourceManager.class) {
                if (instance == null) {
                    instance = new FlexboxResourceManager();
                }
            }
        }
        return instance;
    }

    public FlexboxResourceManager() {
        this.context = SecurityHelper.getContext();
        this.store = CipStorage.getInstance(context, 1, "flexbox_load_config");
        this.resourceCache = new ConcurrentHashMap<>();
        this.inflightNames = Collections.newSetFromMap(new ConcurrentHashMap<>());
    }

    /**
     * 预加载所有页面的弹性组件资源（首页 + 搜索），成功的资源写入缓存
     */
    public void preloadAll() {
        // With the flag off nothing is preloaded and the cache stays as it is.
        if (!HomePageOptFlags.isFlexboxOptEnabled(context)) {
            return;
        }

        // 收集所有页面的弹性组件名称
        LinkedHashSet<String> allResourceNames = new LinkedHashSet<>();

        // 添加所有页面的弹性组件（由 getAllPresetNames 返回）
        for (String name : (ArrayList<String>) getAllPresetNames()) {
            // The LinkedHashSet keeps list order while dropping any repeated name.
            allResourceNames.add(name);
        }

        // 触发预加载
        FlexboxDDDLoader.instance.preload(allResourceNames,
                new FlexboxLoadCallback() {
                    @Override
                    public void onLoaded(@Nullable FlexboxResources resource) {
                        // Each loaded resource is cached, while null results and single failures
                        // are dropped.
                        if (resource != null) {
                            resourceCache.put(resource.getName(), resource);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // 单条失败忽略
                    }
                });
    }

    /**
     * 从缓存获取资源
     *
     * @param resourceName 资源名称
     * @return FlexboxResources 如果存在
     */
    public FlexboxResources getCachedResource(String resourceName) {
        // Returns null for names not yet loaded and does not start a load.
        return resourceCache.get(resourceName);
    }

    /**
     * 判断给定资源名是否属于首页资源列表
     */
    public boolean isLastHomePageResource(String resourceName) {
        // Before updateHomePageFlexbox has run there is no list, so every name counts as not a
        // home page resource.
        if (lastHomePageNames == null) {
            return false;
        }
        return lastHomePageNames.contains(resourceName);
    }

    /**
     * 加载资源，优先使用缓存
     *
     * @param resourceName 资源名称
     * @param strategy     加载策略
     * @param callback     加载回调
     */
    public void loadResource(String resourceName, DDLoadStrategy strategy, FlexboxLoadCallback callback) {
        // Always goes through the cache first, whatever the flag, unlike fetchResource.
        loadOrCache(resourceName, strategy, callback);
    }

    /**
     * 获取资源
     *
     * @param resourceName 资源名称
     * @param callback     加载回调
     */
    public void fetchResource(String resourceName, FlexboxLoadCallback callback) {
        // With the flag on this is cache-first with LOCAL_FIRST; with it off the loader's fetch is
        // called directly and the result is not cached here.
        if (HomePageOptFlags.isFlexboxOptEnabled(context)) {
            loadOrCache(resourceName, DDLoadStrategy.LOCAL_FIRST, callback);
        } else {
            FlexboxDDDLoader.instance.fetch(resourceName, callback);
        }
    }

    public void loadOrCache(String resourceName, DDLoadStrategy strategy, FlexboxLoadCallback callback) {
        // 优先从缓存获取
        if (resourceCache.get(resourceName) != null) {
            // A cache hit calls back synchronously on the caller's thread, so callback must be
            // non-null here even though FlexboxCachingCallback tolerates null.
            callback.onLoaded(resourceCache.get(resourceName));
            return;
        }

        // 从底层 FlexboxDDDLoader 加载
        FlexboxLoadCallback cachingCallback = new FlexboxCachingCallback(this, callback);
        // On a miss the wrapper caches the result before forwarding it, so the next call for this
        // name is served from the cache; two calls that miss at once both start a load.
        FlexboxDDDLoader.instance.load(resourceName, strategy, cachingCallback);
    }

    /**
     * 首页基础组件更新
     *
     * @param prewarmCallback 加载结果回调
     * @return 本次加载的组件数
     */
    public int updateHomePageFlexbox(PrewarmBundleCallback prewarmCallback) {
        // 获取首页组件列表
        ArrayList homePageResourceNames = getHomePagePresetNames();
        // JSON array of names saved by saveLastHomePageNames, or null if none was saved.
        final String lastHomePageResources = store.getString("key_last_homepage_flexbox", null);
        // Starts with 11 built-in names, so this list, and with it isSuccess, is never empty.
        final ArrayList localLastHomePageResourcesNames = new ArrayList();
        localLastHomePageResourcesNames.add("kflexbox_sailor_c_home_page_promotion_banner_sub");
        localLastHomePageResourcesNames.add("kflexbox_sailor_c_home_page_header_new_user_hot_dish");
        localLastHomePageResourcesNames.add("kflexbox_sailor_c_home_page_header_new_user_hot_dish_v2");
        localLastHomePageResourcesNames.add("kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3");
        localLastHomePageResourcesNames.add("kflexbox_sailor_c_home_page_header_shop_dish_entrance_v4");
        localLastHomePageResourcesNames.add("kflexbox_sailor_c_home_page_feeds_card_golden");
        localLastHomePageResourcesNames.add("kflexbox_sailor_mkt_resources_new_vertical_banner");
        localLastHomePageResourcesNames.add("kflexbox_sailor_mkt_resources_vertical_banner_v2");
        localLastHomePageResourcesNames.add("kflexbox_sailor_c_old_user_sticky");
        localLastHomePageResourcesNames.add("kflexbox_sailor_c_brand_logo_card_v3");
        localLastHomePageResourcesNames.add("kflexbox_sailor_c_brand_logo_card_v4");

        // Saved names are appended after the built-in ones, skipping repeats; malformed JSON is
        // ignored and leaves only the built-in list.
        if (!TextUtils.isEmpty(lastHomePageResources)) {
            try {
                final JSONArray jsonArray = new JSONArray(lastHomePageResources);
                final int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        final String value = jsonArray.getString(i);
                        if (!localLastHomePageResourcesNames.contains(value)) {
                            localLastHomePageResourcesNames.add(value);
                        }
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        // Set before loading so isLastHomePageResource reflects this merge.
        lastHomePageNames = localLastHomePageResourcesNames;
        final boolean isSuccess = !localLastHomePageResourcesNames.isEmpty();

        // 将上次首页使用的组件移到列表最前面
        if (isSuccess) {
            // Example: preset [A, X, B] with last names [X, Y] becomes [A, B] after removal, then
            // inserting from the end gives [Y, A, B] and then [X, Y, A, B]; saved names missing
            // from the preset list are added too.
            for (Object localResourcesName : lastHomePageNames) {
                homePageResourceNames.remove(localResourcesName);
            }
            for (int i = lastHomePageNames.size() - 1; i >= 0; i--) {
                if (!homePageResourceNames.contains(lastHomePageNames.get(i))) {
                    homePageResourceNames.add(0, lastHomePageNames.get(i));
                }
            }
        }

        TunnelLogger.logRawTagged("", "homePagePresetFlexboxSize:" + homePageResourceNames.size()
                + ", lastHomePageFlexboxSize:" + localLastHomePageResourcesNames.size());

        // 组件去重
        LinkedHashSet<String> localSet = new LinkedHashSet<>();
        // The set keeps the new order and drops repeats, and its size is the return value.
        for (Object homeName : homePageResourceNames) {
            localSet.add((String) homeName);
        }

        // FlexboxTaskCallback caches each loaded resource and forwards it to prewarmCallback.
        FlexboxDDDLoader.instance.loadAll(localSet,
                DDLoadStrategy.LOCAL_ONLY,
                new FlexboxTaskCallback(this, prewarmCallback));

        // Counts names requested, not names that loaded.
        return localSet.size();
    }

    /**
     * 预热承载页面所需的弹性/Flexbox 资源
     */
    public void prewarmFlexboxResources(List resources, PlayerEventListener listener) {
        // 防重：全局仅允许触发一次
        if (!prewarmTriggered.compareAndSet(false, true)) {
            // The flag is set before the argument checks, so even a first call with an empty list
            // blocks every later call.
            TunnelLogger.logRawTagged("", "prewarmFlexboxResourcesOnce skipped, already triggered");
            listener.reportSkipped(null, "already_triggered");
            return;
        }

        // 入参校验与空值处理
        if (resources == null || resources.isEmpty()) {
            TunnelLogger.logRawTagged("", "prewarmFlexboxResources skipped, empty resources");
            listener.reportSkipped(null, "empty_resources");
            return;
        }

        // 去重并过滤空值
        Set<String> uniqueNames = new LinkedHashSet<>();
        // Each element is cast to String, so a non-String element throws ClassCastException; null
        // and empty names are dropped and repeats merged.
        for (Object resource : resources) {
            String name = (String) resource;
            if (!TextUtils.isEmpty(name)) {
                uniqueNames.add(name);
            }
        }
        // Reported once for the whole call, with a null resource name.
        if (uniqueNames.isEmpty()) {
            listener.reportSkipped(null, "empty_resource_name");
            return;
        }

        // 逐个资源预热（跳过正在加载的资源）
        for (String resourceName : uniqueNames) {
            // add both tests and claims the name in one step; FlexboxPrewarmCallback releases it
            // when the load ends.
            if (!inflightNames.add(resourceName)) {
                TunnelLogger.logRawTagged("", "prewarmFlexboxResource skipped, already inflight, resourceName=" + resourceName);
                listener.reportSkipped(resourceName, "already_inflight");
                continue;
            }

            // 查询缓存中的资源
            FlexboxResources cachedResource = getCachedResource(resourceName);
            String skipReason = "";
            if (cachedResource == null || TextUtils.isEmpty(cachedResource.getLocalPath())) {
                skipReason = "";
            }

            // 上报开始事件
            TunnelLogger.logRawTagged("", "prewarmFlexboxResource start, resourceName=" + resourceName + ", reason=" + skipReason + ", version=" + (cachedResource == null ? "" : cachedResource.getVersion()));
            // Start is reported before the load; each name then gets its own
            // FlexboxPrewarmCallback, which caches the result and reports success or failure to
            // the listener.
            listener.reportStart(resourceName, skipReason);

            // 以 LOCAL_FIRST 策略加载
            FlexboxDDDLoader.instance.load(resourceName, DDLoadStrategy.LOCAL_FIRST, new FlexboxPrewarmCallback(this, resourceName, listener));
        }
    }


    public void saveLastHomePageNames(ArrayList homePageNames) {
        // Does nothing when the flag is off or the list is empty, so an earlier saved list is
        // kept.
        if (!HomePageOptFlags.isFlexboxOptEnabled(context)) {
            return;
        }
        if (homePageNames.isEmpty()) {
            return;
        }
        final JSONArray jsonArray = new JSONArray();
        // Elements go as-is into the JSON array that updateHomePageFlexbox reads back with
        // getString under the same key.
        for (Object spuName : homePageNames) {
            jsonArray.put(spuName);
        }
        final String jsonString = jsonArray.toString();
        store.putString("key_last_homepage_flexbox", jsonString);
        store.flush();
    }
}
