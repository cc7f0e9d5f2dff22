/*
 * Every entry point ends in load(name, strategy, callback): fetch and the one-argument load choose
 * a strategy, while loadAll and preload call it once per name. Each call asks the "kflexbox"
 * loader for a single resource and gives it its own FlexboxLoadListener, which holds this loader,
 * a set with just that name, the start time and the strategy. toFlexboxResources and report are
 * static helpers that keep no state.
 */
package com.sankuai.sailor.baseadapter.flexbox;

import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDLoader;
import com.meituan.met.mercury.load.core.DDLoaderManager;
import com.meituan.met.mercury.load.core.DDResource;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Flexbox 模板的 DDD 加载入口：按名称从 "kflexbox" 业务加载模板，加载成功的模板注册为动态布局
 * （见 FlexboxLoadListener），并上报每次加载的结果。
 */
public final class FlexboxDDDLoader {
    public static final String BUSINESS = "kflexbox";
    /**
     * A shared instance; the public constructor still allows others, and the shown methods keep no
     * instance state.
     */
    public static final FlexboxDDDLoader instance = new FlexboxDDDLoader();

    public FlexboxDDDLoader() {
    }

    /**
     * 本地优先，本地没有时再走网络。
     */
    public void load(String resourceName, FlexboxLoadCallback callback) {
        load(resourceName, DDLoadStrategy.LOCAL_FIRST, callback);
    }

    public void load(String resourceName, DDLoadStrategy strategy, FlexboxLoadCallback callback) {
        // The listener gets a set holding only this name, for example {"a"} when loading "a".
        HashSet<String> names = new HashSet<>(Collections.singleton(resourceName));
        DDLoader loader = DDLoaderManager.getLoader(BUSINESS);
        loader.loadResource(resourceName, strategy, new DDLoadParams(0),
                new FlexboxLoadListener(this, names, System.currentTimeMillis(), strategy, callback));
    }

    /**
     * 拉取最新版本：先问网络，网络失败时用本地。
     */
    public void fetch(String resourceName, FlexboxLoadCallback callback) {
        load(resourceName, DDLoadStrategy.NET_FIRST, callback);
    }

    /**
     * 每个名称各加载一次，每个结果都回调一次。
     */
    public void loadAll(Set<String> resourceNames, DDLoadStrategy strategy, FlexboxLoadCallback callback) {
        // An empty set starts no load and never calls the callback; each name gets its own
        // listener and its own start time.
        for (String name : resourceNames) {
            load(name, strategy, callback);
        }
    }

    /**
     * 预加载：本地优先加载全部名称。
     */
    public void preload(Set<String> resourceNames, FlexboxLoadCallback callback) {
        loadAll(resourceNames, DDLoadStrategy.LOCAL_FIRST, callback);
    }

    public static FlexboxResources toFlexboxResources(DDResource resource) {
        // The DDD resource gives no url or content here, so both stay null; its md5 is stored in
        // the info field.
        FlexboxResources resources = new FlexboxResources(resource.getName(), resource.getVersion(), null,
                resource.getLocalPath(), null, resource.getMd5());
        // newest is true only when this load came from the network.
        resources.newest = resource.isFromNet();
        return resources;
    }

    /**
     * 上报一次加载：成功为 1、失败为 0，耗时和各项信息作为标签。
     */
    public static void report(boolean success, long loadTime, String resourceName, boolean fromNet, String strategy,
                              boolean registered, String errMsg, String version, int errCode, String localPath) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("resourceName", resourceName);
        tags.put("version", version);
        tags.put("strategy", strategy);
        tags.put("fromNet", String.valueOf(fromNet));
        tags.put("registered", String.valueOf(registered));
        tags.put("errCode", String.valueOf(errCode));
        tags.put("errMsg", errMsg);
        tags.put("loadTime", String.valueOf(loadTime));
        // The other tags may hold null values, which HashMap accepts; localPath alone is left out
        // when null.
        if (localPath != null) {
            tags.put("localPath", localPath);
        }
        MonitorReporter.getInstance().recordValue("flexbox_ddd_load", success ? 1.0F : 0.0F, tags);
    }
}
