/*
 * Builds and configures the list engine for one host. The constructor sets the template name,
 * applies memory and cache settings from the shared dynamic config, and wires three providers that
 * each call back into this controller. Card delegates are kept per view type.
 */
package com.sankuai.sailor.flash.dynamic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.list.ListHost;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.flash.FlashBaseListFragment;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.LayoutConfigAdapter;

import java.util.HashMap;

public final class DynamicListController {

    @NonNull
    public final FlashBaseListFragment.IDynamicHolder host;
    public final ListHost listEngine;
    public final ItemViewPool viewPool = new ItemViewPool();
    public DynamicConfig.Builder config = null;
    public final HashMap cardDelegates = new HashMap();

    public DynamicListController(@NonNull FlashBaseListFragment.IDynamicHolder listCallback) {
        this.host = listCallback;
        this.listEngine = new ListHost(listCallback.getContext());
        this.config = DynamicLayoutConfigs.getBuilder();
        // The biz key doubles as the template name.
        this.config.setTemplateName(listCallback.getBizKey());
        // Extra memory flags apply only for the homepage biz key, and only when the flexbox memory
        // flag is on.
        if (TextUtils.equals(listCallback.getBizKey(), "keeta_homepage") && HomePageOptFlags.isFlexboxMemoryOptEnabled(SecurityHelper.getContext())) {
            this.listEngine.addMemoryFlags(3);
        }
        // Each setting first calls getInstance, then reads a static getter. The pairs are: release
        // delay from the trim ratio, cache size from the max alive count, prefetch count from the
        // preload count, and preload count from the thread count.
        com.sankuai.sailor.homepage.k3.config.DynamicConfig.getInstance().getClass();
        this.listEngine.setReleaseDelay(com.sankuai.sailor.homepage.k3.config.DynamicConfig.getTrimMemoryRatio());
        com.sankuai.sailor.homepage.k3.config.DynamicConfig.getInstance().getClass();
        this.listEngine.setMaxCacheSize(com.sankuai.sailor.homepage.k3.config.DynamicConfig.getMaxAliveCount());
        com.sankuai.sailor.homepage.k3.config.DynamicConfig.getInstance().getClass();
        this.listEngine.setPrefetchCount(com.sankuai.sailor.homepage.k3.config.DynamicConfig.getPreloadCount());
        com.sankuai.sailor.homepage.k3.config.DynamicConfig.getInstance().getClass();
        this.listEngine.setPreloadCount(com.sankuai.sailor.homepage.k3.config.DynamicConfig.getThreadCount());
        // The template, executor and visible providers all receive this controller and reach host
        // through it.
        this.listEngine.setTemplateProvider(new HeapAllocator(this));
        this.listEngine.setExecutor(new DynamicDataProvider(this));
        this.listEngine.setVisibleProvider(new CapacityHolder(this));
        this.listEngine.clearViewRecycler();
    }

    public final void registerCardDelegate(int viewType, LayoutConfigAdapter layoutConfigAdapter) {
        // Keyed by the boxed view type; registering an existing type replaces its adapter.
        this.cardDelegates.put(Integer.valueOf(viewType), layoutConfigAdapter);
    }

    public final void clearCardDelegates() {
        this.cardDelegates.clear();
    }

    @NonNull
    public final ListHost getListEngine() {
        return this.listEngine;
    }

    public final void release() {
        ListHost listHost = this.listEngine;
        if (listHost != null) {
            // Release goes through scheduleRelease; delegates and config stay in place.
            listHost.scheduleRelease();
        }
    }

    public final void unregisterCardDelegate(int viewType) {
        this.cardDelegates.remove(Integer.valueOf(viewType));
    }

    /**
     * Receives a config builder and returns the builder to use.
     */
    public interface ConfigInterceptor {
        DynamicConfig.Builder intercept(@NonNull DynamicConfig.Builder builder);
    }
}
