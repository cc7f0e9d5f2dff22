/*
 * Holds one business's feature tables and routes loads, inserts, updates and removals to the
 * matching repo. loadFeatures turns each usable config into a task, either a remote fetch for
 * source "blue" or a local repo load, and merges their per-table results through one
 * ResultCollector into a single callback. Inserts and updates create a repo on demand through
 * SingleNameFilter and then publish a real-time feature-update event for the table. Registered
 * repos stay in repoStore and are looked up by table name.
 */
package com.sankuai.waimai.alita.core.feature;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.core.base.KeyedStore;
import com.sankuai.waimai.alita.core.event.AlitaRealTimeEventCenter;
import com.sankuai.waimai.alita.core.event.facade.FeatureUpdateBuilder;
import com.sankuai.waimai.alita.core.feature.repo.FeatureRepo;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener.TaskCallback;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.platform.monitor.AlitaMonitorCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class BizFeatureManager {
    @NonNull
    public final String getBizName() {
        return bizName;
    }

    @NonNull
    public final String bizName;
    /**
     * Repos for this business, looked up by table name; filled by registerRepos, including the
     * on-demand registration in insertFeature and updateFeature.
     */
    @NonNull
    public final KeyedStore<String, FeatureRepo> repoStore = new KeyedStore<>();

    public BizFeatureManager(@NonNull String bizName) {
        this.bizName = bizName;
    }

    /**
     * Local load with the fixed bundle id "native" and version "0"; these values only appear as
     * tags on the monitor log for the listed tables.
     */
    public final void loadNativeFeatures(ScheduledExecutorService executorService, List<FeatureConfig> configs, CallbackAdapter callbackAdapter) {
        loadFeatures(executorService, configs, "native", "0", callbackAdapter);
    }

    /**
     * Runs a load task for every usable config; reports a failure to the callback if no task was started.
     * @param executorService
     * @param configs
     * @param callback
     */
    public final void loadFeatures(Executor executorService, List<FeatureConfig> configs, String bundleId, String bundleVersion, FeatureCallback callback) {
        // Set once any task is queued; it stays false when configs is null, empty or has no usable
        // entry, and that case ends in onFailed.
        boolean loadLimit = false;
        if (configs != null) {
            // One collector per call; each queued task gets its own callback from it, keyed by
            // table name.
            ResultCollector resultCollector = new ResultCollector(executorService, callback);
            final ArrayList<Runnable> tasks = new ArrayList<>();
            for (FeatureConfig config : configs) {
                if (config == null) {
                    continue;
                }

                // Remote fetch path: it needs only a table name to key the result, and no repo is
                // involved.
                if ("blue".equals(config.source)) {
                    if (TextUtils.isEmpty(config.tableName)) {
                        continue;
                    }
                    TaskCallback taskCallback = resultCollector.getCallback(config.tableName);
                    tasks.add(new FeatureFetchTask(this, config, taskCallback));
                    loadLimit = true;
                } else if (((TextUtils.isEmpty(config.source) || "alita".equals(config.source))) && !TextUtils.isEmpty(config.tableName)) {
                    boolean isUATTable = false;
                    String tableName = config.tableName;
                    final String[] UATTables =  {
                            "uat_home",
                            "uat_global",
                            "all_click_pois",
                            "all_query_words",
                            "current_session_click_pois",
                            "current_session_query_words",
                            "current_poilist_rank_id_click_pois",
                            "last_interested_poi_info",
                            "poi_interest",
                            "uat_poi"
                    };
                    for (String uatTableName : UATTables) {
                        if (uatTableName.equals(tableName)) {
                            isUATTable = true;
                            break;
                        }
                    }
                    // Reading one of the listed tables is recorded as an availability log with
                    // table and bundle tags; the load itself still goes ahead.
                    if (isUATTable) {
                        AlitaMonitorCenter.getCenter().getMonitor().availabilityLogBuilder("AlitaReadUATTable", 1, config.bizName)
                                .addTags("table_name", config.tableName)
                                .addTags("bundle_id", bundleId)
                                .addTags("bundle_version", bundleVersion)
                                .commit();
                    }
                    FeatureRepo repo = repoStore.get(config.tableName);
                    // Tables never registered through registerRepos have no repo, so they are
                    // skipped and no callback is requested for them.
                    if (repo == null) {
                        continue;
                    }
                    TaskCallback taskCallback = resultCollector.getCallback(config.tableName);
                    tasks.add(new RepoLoadTask(repo, config, taskCallback));
                    loadLimit = true;
                }
            }

            // Tasks run in order on the calling thread, only after every callback has been
            // obtained from the collector; the executor is handed to the collector alone.
            for (Runnable task : tasks) {
                task.run();
            }
        }

        if (!loadLimit) {
            callback.onFailed(new Exception("no config is available"));
        }
    }

    /**
     * Creates one repo per allowed name, all sharing the same filter; a null list registers
     * nothing.
     */
    public final void registerRepos(@NonNull AllowListFilter filter) {
        ArrayList<String> availableTableNames = filter.getAllowed();
        if (availableTableNames != null) {
            for (String availableTable : availableTableNames) {
                FeatureRepo featureRepo = new FeatureRepo(bizName, availableTable, filter);
                repoStore.put(featureRepo);
            }
        }
    }

    /**
     * Drops every entry of the table's repo; the request's features are only logged and are not
     * used to select entries.
     */
    public final void removeFeature(FeatureRequest request) {
        if (TextUtils.isEmpty(request.tableKey)) {
            return;
        }
        FeatureRepo repo = repoStore.get(request.tableKey);
        if (repo != null) {
            Map<String, Object> logInfo = new HashMap<>();
            logInfo.put("value", request.features);
            AlitaLogger.info("remove", logInfo);
            repo.clear();
        }
    }

    public final void insertFeature(final FeatureRequest request) {
        if (request == null || TextUtils.isEmpty(request.tableKey)) {
            return;
        }
        FeatureRepo repo = repoStore.get(request.tableKey);
        // Example: inserting into table "t" with no repo yet registers a repo for exactly "t" and
        // then inserts into it.
        if (repo == null) {
            // unknown table: register a repo for it on demand
            registerRepos(new SingleNameFilter(request.tableKey));
            repo = repoStore.get(request.tableKey);
        }
        if (repo != null) {
            repo.insert(request);
            // Announces the change so real-time listeners learn which table, given as bid, was
            // written.
            FeatureUpdateBuilder builder = FeatureUpdateBuilder.create(bizName);
            builder.setBid(request.tableKey);
            AlitaRealTimeEventCenter.getInstance().writeAlitaCustomEvent(bizName, builder.build());
        }
    }

    public final void updateFeature(FeatureRequest request) {
        if (TextUtils.isEmpty(request.tableKey)) {
            return;
        }
        FeatureRepo repo = repoStore.get(request.tableKey);
        if (repo == null) {
            // unknown table: register a repo for it on demand
            registerRepos(new SingleNameFilter(request.tableKey));
            repo = repoStore.get(request.tableKey);
        }
        if (repo != null) {
            // The key returned by update is logged and sent as cid on the update event, alongside
            // the table key as bid.
            String failKey = repo.update(request);
            Map<String, String> logInfo = new HashMap<>();
            logInfo.put("value", failKey);
            AlitaLogger.info("update", logInfo);
            FeatureUpdateBuilder builder = FeatureUpdateBuilder.create(bizName);
            builder.setBid(request.tableKey);
            builder.setCid(failKey);
            AlitaRealTimeEventCenter.getInstance().writeAlitaCustomEvent(bizName, builder.build());
        }
    }


}
