/*
 * Keeps A/B experiment strategies in a process-wide singleton: an in-memory list, plus a disk
 * cache holding the raw JSON array and its last update time. fetchStrategies requests fresh data
 * and, when the response parses as a JSON array, writes it to the disk cache only.
 * loadCachedStrategies parses the cached text into the in-memory list that getStrategy and
 * getCommonParams read, then adds a fallback strategy if that list is empty.
 * registerForegroundRefresh fetches on a return to foreground once the update interval has passed.
 * Fetched data reaches memory only on a later loadCachedStrategies call.
 */
package com.sankuai.sailor.infra.base.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.model.o;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.cipstorage.StorageCenter;
import com.meituan.android.internationalBase.utils.LogUtils;
import com.meituan.android.time.SntpClock;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RetrofitClient;
import com.sankuai.sailor.infra.commons.constant.SailorPackage;
import com.sankuai.sailor.infra.provider.ProviderManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class ABStrategyManager {
    /**
     * Created lazily by getInstance; the context from the first call is the one kept.
     */
    public static ABStrategyManager instance;
    public Context context;
    /**
     * Null until loadCachedStrategies delivers a result, then replaced as a whole on each load.
     */
    public List<ABStrategy> strategies;
    public StorageCenter cache;
    /**
     * The minimum age of the stored update time before a foreground fetch, 600000 ms, which is ten
     * minutes.
     */
    public long updateIntervalMillis;

    // Adds a default gold_experience strategy when no strategy data is available
    public static void addFallbackStrategy(ABStrategyManager manager) {
        // Applies only when the context belongs to the Sailor package; otherwise an empty or null
        // list is left as it is.
        if (SailorPackage.isSailor(manager.context)) {
            List<ABStrategy> list = manager.strategies;
            if (list == null || list.isEmpty()) {
                // A null list is swapped for an empty one so the fallback has somewhere to go; a
                // non-empty list never reaches this branch.
                if (manager.strategies == null) {
                    manager.strategies = new ArrayList();
                }
                LogUtils.warn("ABStrategy", "AB\u7b56\u7565\u6570\u636e\u4e3a\u7a7a\uff0c\u7b56\u7565\u515c\u5e95\u4e3a\u547d\u4e2d\u5b9e\u9a8c");
                List<ABStrategy> target = manager.strategies;
                ABStrategy strategy = new ABStrategy();
                strategy.sceneKey = "gold_experience";
                strategy.modelName = "gold_experience";
                strategy.groupName = "\u9ec4\u91d1\u94fe\u8def\u5168\u5c40\u5b9e\u9a8c";
                strategy.groupKey = "gold_experience_global";
                strategy.expKey = "A";
                strategy.configName = "A_conf";
                strategy.configInfo = "1";
                HashMap hashMap = new HashMap();
                hashMap.put("commonParam", Integer.valueOf(1));
                // commonParam is set to 1 so getCommonParams also reports this fallback strategy.
                strategy.param = hashMap;
                target.add(strategy);
            }
        }
    }

    public ABStrategyManager(Context context) {
        this.context = context;
        this.cache = StorageCenter.instance(context, "sailor_channel_ab_strategy");
        ProviderManager.Holder.INSTANCE.getProvider();
        this.updateIntervalMillis = 600000L;
        if (this.updateIntervalMillis <= 0) {
            this.updateIntervalMillis = 600000;
        }
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized ABStrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new ABStrategyManager(context);
        }
        return instance;
    }

    /**
     * Returns the first strategy whose scene and group keys both match (TextUtils.equals treats
     * two nulls as equal), or null when nothing matches or nothing is loaded.
     */
    public final ABStrategy getStrategy(String sceneKey, String groupKey) {
        List list = this.strategies;
        if (list != null && !list.isEmpty()) {
            for (ABStrategy strategy : this.strategies) {
                if (TextUtils.equals(strategy.sceneKey, sceneKey) && TextUtils.equals(strategy.groupKey, groupKey)) {
                    return strategy;
                }
            }
        }
        return null;
    }

    public final List<Map<String, Object>> getCommonParams() {
        List list = this.strategies;
        // Returns null rather than an empty list when nothing is loaded; otherwise the returned
        // list may still be empty.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<Map<String, Object>> result = new ArrayList();
        for (ABStrategy strategy : this.strategies) {
            Map map = strategy.param;
            // The commonParam value is first turned into text, for example Integer 1 becomes "1",
            // and that text with 0 goes to o.j1; the strategy is kept only when the call returns
            // 1.
            if (map != null && !map.isEmpty() && map.containsKey("commonParam") && o.j1(map.get("commonParam") + "", 0) == 1) {
                Map item = new HashMap(4);
                item.put("sceneKey", strategy.sceneKey);
                item.put("groupKey", strategy.groupKey);
                item.put("expKey", strategy.expKey);
                // The item holds the strategy's own param map, the same reference rather than a
                // copy.
                item.put("param", strategy.param);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Set while a request is pending; fetchStrategies returns without requesting while it is true.
     * Both the success handler and the error handler clear it.
     */
    public boolean refreshing;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateSource {
    }

    /**
     * source is only echoed into the log messages; the foreground refresh passes 3.
     */
    public final void fetchStrategies(@UpdateSource final int source) {
        if (!this.refreshing) {
            this.refreshing = true;
            StrategyApi strategyApi = RetrofitClient.create(StrategyApi.class);
            ABStrategyParam param = new ABStrategyParam();
            ProviderManager.Holder.INSTANCE.getProvider();
            param.sceneType = "FRONT_SAILOR_C";
            strategyApi.getABStrategy(param).E(Schedulers.e()).u(AndroidSchedulers.a()).subscribe(new Action1<BaseResponse<String>>() {
                @Override
                public final void call(BaseResponse<String> baseResponse) {
                    ABStrategyManager.this.refreshing = false;
                    // Cases are checked in order: null response, empty data, data that parses as a
                    // JSON array (stored), and anything else (logged as invalid).
                    if (baseResponse == null) {
                        LogUtils.warn("ABStrategy", "AB\u7b56\u7565\u54cd\u5e94\u6570\u636e\u4e3a\u7a7a, source: {0}", Integer.valueOf(source));
                    } else if (com.meituan.android.risk.mtretrofit.monitor.report.ReportUtils.isEmpty((String) baseResponse.data)) {
                        LogUtils.warn("ABStrategy", "AB\u7b56\u7565\u6570\u636e\u4e3a\u7a7a, source: {0}", Integer.valueOf(source));
                    } else if (ABStrategyManager.this.verifyStrategies((String) baseResponse.data)) {
                        // Only the disk cache and its SntpClock time change here; getStrategy
                        // keeps returning the old list until loadCachedStrategies runs. Invalid or
                        // failed fetches leave the old time in place, so the next foreground check
                        // tries again.
                        ABStrategyManager.this.cache.setString("sailor_key_ab_strategy", (String) baseResponse.data);
                        ABStrategyManager.this.cache.setLong("sailor_key_ab_strategy_update_time", SntpClock.currentTimeMillis());
                        LogUtils.info("ABStrategy", "AB\u7b56\u7565\u6570\u636e\u78c1\u76d8\u7f13\u5b58\u66f4\u65b0\u6210\u529f, source: {0}", Integer.valueOf(source));
                    } else {
                        LogUtils.warn("ABStrategy", "AB\u7b56\u7565\u6570\u636e\u5f02\u5e38, source: {0}", Integer.valueOf(source));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public final void call(Throwable throwable) {
                    ABStrategyManager.this.refreshing = false;
                    LogUtils.error("ABStrategy", throwable, "AB\u7b56\u7565\u6570\u636e\u8bf7\u6c42\u5f02\u5e38, source: {0}", Integer.valueOf(source));
                }
            });
        }
    }

    /**
     * Accepts any text that parses as a JSON array, for example "[]" passes and "{}" fails; the
     * elements themselves are not checked.
     */
    private boolean verifyStrategies(String json) {
        boolean valid = false;
        try {
            new JSONArray(json);
            valid = true;
        } catch (Exception ignored) {
        }
        return valid;
    }

    public final void loadCachedStrategies() {
        // Reads the cached JSON, with an empty string when the key is absent, and parses it
        // through StrategyJsonParser. Both the success path and the error path then consider the
        // fallback.
        Observable.r(this.cache.getString("sailor_key_ab_strategy", "")).t(new StrategyJsonParser()).E(Schedulers.e()).u(AndroidSchedulers.a()).subscribe(new Action1<List<ABStrategy>>() {
            @Override
            public final void call(List<ABStrategy> list) {
                ABStrategyManager.this.strategies = list;
                if (list == null || list.isEmpty()) {
                    LogUtils.warn("ABStrategy", "AB\u7b56\u7565\u6570\u636e\u5185\u5b58\u7f13\u5b58\u66f4\u65b0\u5b8c\u6210, \u672a\u83b7\u53d6\u5230\u5b9e\u9a8c\u6570\u636e");
                } else {
                    LogUtils.warn("ABStrategy", "AB\u7b56\u7565\u6570\u636e\u5185\u5b58\u7f13\u5b58\u66f4\u65b0\u5b8c\u6210, A/B\u5b9e\u9a8c\u6570\u91cf: {0}", Integer.valueOf(list.size()));
                }
                // Runs after the assignment, so a null or empty parse result still gets the
                // fallback in the Sailor package.
                ABStrategyManager.addFallbackStrategy(ABStrategyManager.this);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                LogUtils.error("ABStrategy", throwable, "\u66f4\u65b0AB\u7b56\u7565\u7f13\u5b58\u6570\u636e\u8bf7\u6c42\u5f02\u5e38");
                ABStrategyManager.addFallbackStrategy(ABStrategyManager.this);
            }
        });
    }

    public final void registerForegroundRefresh() {
        AuroraApplication.getInstance().registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
            @Override
            public final void onForeground() {
                super.onForeground();
                // A missing time reads as 0, so the first foreground check fetches. For example, a
                // stored time of 1000000 and a current time of 1600000 differ by exactly 600000,
                // which meets the interval and fetches.
                long lastUpdateTime = ABStrategyManager.this.cache.getLong("sailor_key_ab_strategy_update_time", 0);
                if (SntpClock.currentTimeMillis() - lastUpdateTime >= ABStrategyManager.this.updateIntervalMillis) {
                    ABStrategyManager.this.fetchStrategies(3);
                }
            }
        });
    }
}
