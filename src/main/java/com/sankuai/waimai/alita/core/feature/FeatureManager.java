/*
 * Process-wide entry point that splits feature configs by business name and hands each group to
 * that business's BizFeatureManager. Each group reports through a CallbackAdapter into one
 * QueryResultCollector, which merges the per-business results into the caller's callback. Business
 * managers are created on first use and kept in the managers store.
 */
package com.sankuai.waimai.alita.core.feature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.base.KeyedStore;
import com.sankuai.waimai.alita.core.base.NamedHolder;
import com.sankuai.waimai.alita.core.base.util.CallbackUtils;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class FeatureManager {
    /**
     * Pairs a business name with its manager so it can be kept in the keyed store.
     */
    public static final class ManagerEntry extends NamedHolder<BizFeatureManager> {
        public ManagerEntry(String name, BizFeatureManager manager) {
            super(name, manager);
        }
    }

    /**
     * Lazy singleton with double-checked locking; the field is volatile so other threads see a
     * fully built instance.
     */
    public static FeatureManager getInstance() {
        if (instance == null) {
            synchronized (FeatureManager.class) {
                if (instance == null) {
                    instance = new FeatureManager();
                }
            }
        }
        return instance;
    }

    public static volatile FeatureManager instance;

    public final KeyedStore<String, ManagerEntry> managers = new KeyedStore<>();

    public final void loadFeatures(@NonNull ScheduledExecutorService executorService, @Nullable List<FeatureConfig> configs, @Nullable FeatureCallback callback) {
        boolean loadLimit = false;

        if (configs != null) {
            // Example: configs for businesses x, y and x again give {x: [first, third], y:
            // [second]}; configs without a business name are dropped.
            Map<String, List<FeatureConfig>> gatedConfigMap = new HashMap<>();
            for (FeatureConfig config : configs) {
                if (config == null) {
                    continue;
                }
                String bizName = config.bizName;
                if (bizName == null) {
                    continue;
                }

                List<FeatureConfig> list = gatedConfigMap.get(bizName);
                if (list == null) {
                    list = new ArrayList<>();
                    gatedConfigMap.put(bizName, list);
                }
                list.add(config);
            }
            // One collector callback per business, keyed by business name, so the final result
            // holds one entry per business.
            QueryResultCollector resultCollector = new QueryResultCollector(executorService, callback);
            for (Map.Entry<String, List<FeatureConfig>> entry : gatedConfigMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String bizName = entry.getKey();
                List<FeatureConfig> list = entry.getValue();
                BizFeatureManager manager = getManager(bizName);
                if (manager != null) {
                    loadLimit = true;
                    TaskCallback listenerCallback = resultCollector.getCallback(bizName);
                    manager.loadNativeFeatures(executorService, list, new CallbackAdapter(listenerCallback));
                }
            }
        }

        // Reached when configs is null or no business group was dispatched.
        if (!loadLimit) {
            CallbackUtils.notifyFailure(callback, new Exception("no config is available"));
        }
    }

    @Nullable
    public final BizFeatureManager getManager(@NonNull String bizName) {
        BizFeatureManager manager;
        ManagerEntry entry = managers.get(bizName);
        if (entry != null) {
            manager = entry.getValue();
        } else {
            manager = new BizFeatureManager(bizName);
            entry = new ManagerEntry(manager.getBizName(), manager);
            managers.put(entry);
        }
        return manager;
    }
}
