/*
 * Keeps A/B strategies from three sources: fixed presets, a list parsed from local storage in
 * cachedStrategies, and the latest server response in remoteStrategies. getInstance sets the
 * context, storage and collections that the instance methods rely on. updateStrategies posts to
 * StrategyApi and stores validated JSON with its timestamp, then on the main thread notifies
 * listeners keyed scene|group and replaces remoteStrategies. loadCachedStrategies parses the
 * stored JSON into cachedStrategies on an IO thread, and every lookup checks the presets before
 * either list.
 */
package com.sankuai.sailor.abtest;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.time.SntpClock;
import com.sankuai.common.utils.NumberUtils;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.AbStrategyListener;
import com.sankuai.sailor.abtest.model.ABBaseResponse;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.task.ABStrategyLogger;
import com.sankuai.sailor.task.ABStrategyTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * ABStrategy 负责管理策略缓存并提供策略获取方法
 * 以及策略请求和返回的数据监听
 */
public final class ABStrategyManager {

    /**
     * Filled only by loadCachedStrategies; because it is copy-on-write, lookups iterating it do
     * not throw while the IO thread replaces its contents.
     */
    public CopyOnWriteArrayList cachedStrategies;
    /**
     * Keyed by sceneKey + "|" + groupKey, so there is one listener per pair and a later put
     * replaces the earlier one.
     */
    public ConcurrentHashMap<String, StrategyChangeListener> strategyListeners;
    public d0 storage;
    public Context appContext;
    /**
     * Prevents overlapping requests in updateStrategies; it is cleared in both the success and the
     * error callback.
     */
    public boolean updating;
    /**
     * Null until the first completed request, then the last parsed list, which is empty when the
     * response was missing, empty or not a JSON array.
     */
    public List<ABStrategy> remoteStrategies;
    public static ABStrategyManager instance;

    /**
     * Creates the singleton lazily under the class lock; the context from the first call is kept
     * and contexts passed later are ignored.
     */
    public static synchronized ABStrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new ABStrategyManager();
            instance.appContext = context;
            instance.storage = d0.F(context, "sailor_channel_ab_strategy");
            instance.strategyListeners = new ConcurrentHashMap<>();
            instance.cachedStrategies = new CopyOnWriteArrayList<>();
        }
        return instance;
    }

    /**
     * 获取A/B策略
     * 1、有本地指定实验时获取指定的策略返回
     * 2、没有指定时从A/B服务获取响应的策略
     */
    @Nullable
    public static ABStrategy findStrategy(String sceneKey, String groupKey, List<ABStrategy> strategies) {
        // Presets win even when the list holds a server entry for the same pair, and they are
        // returned even for a null list; otherwise the first non-null entry matching both keys is
        // returned, e.g. two entries for (a, b) give the earlier one.
        ABStrategy preset = null;
        if (ABStrategy.isGlobalV2(sceneKey, groupKey)) {
            preset = PresetStrategies.goldExperienceStrategy();
        } else if (ABStrategy.isGlobalV3(sceneKey, groupKey)) {
            preset = PresetStrategies.globalAppV3Strategy();
        }
        if (preset != null) {
            return preset;
        }
        if (strategies == null || strategies.isEmpty()) {
            return null;
        }
        for (ABStrategy strategy : strategies) {
            if (strategy == null) {
                continue;
            }
            if (TextUtils.equals(strategy.sceneKey, sceneKey) && TextUtils.equals(strategy.groupKey, groupKey)) {
                return strategy;
            }
        }
        return null;
    }

    /**
     * 监听 Compass 变化，变化时清空缓存的策略请求 API
     */
    public static void listenCompassChange() {
        // Each compass change drops the cached StrategyApi, so the next request rebuilds it and
        // rereads the request URL.
        I18nInterfaceSDKFactory.create(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().compassAppId())
                .listenCompassChangeEvent(new I18nInterfaceSDK.OnCompassChangeListener() {
                    @Override
                    public final void OnCompassChange(I18nCompassChangeEventParams params) {
                        StrategyApiProvider.getInstance().clearApis();
                    }
                });
    }

    @Nullable
    public ABStrategy findCachedStrategy(String sceneKey, String groupKey) {
        return findStrategy(sceneKey, groupKey, cachedStrategies);
    }

    /**
     * 获取本地预置以及服务端下发的配置为公共参数的A/B策略
     *
     * @return 策略集合
     */
    public ArrayList getCommonParamStrategies() {
        // Preset parameter maps come first, and only when the package name matches; they share the
        // sceneKey/groupKey/expKey/param shape of the maps built below.
        ArrayList strategies = new ArrayList();
        if (TextUtils.equals(appContext.getPackageName(), "com.sankuai.sailor.afooddelivery")) {
            strategies.add(PresetStrategies.goldExperienceParams());
            strategies.add(PresetStrategies.globalAppV3Params());
        }
        if (cachedStrategies.isEmpty()) {
            return strategies;
        }
        for (Object strategy : cachedStrategies) {
            ABStrategy s = (ABStrategy) strategy;
            if (s == null) {
                continue;
            }
            Map<String, Object> paramMap = s.param;
            if (paramMap == null || paramMap.isEmpty()) {
                continue;
            }
            // An entry qualifies when its commonParam, turned into a string, parses to 1 (e.g. 1
            // or "1"; a non-numeric value parses to 0 and is excluded); entries for the two preset
            // pairs are skipped, so those pairs appear only through the preset maps above.
            if (paramMap.containsKey("commonParam") && !s.isGlobalV2Strategy() && !s.isGlobalV3Strategy()
                    && NumberUtils.parseInt(paramMap.get("commonParam") + "", 0) == 1) {
                HashMap<String, Object> map = new HashMap<>(4);
                map.put("sceneKey", s.sceneKey);
                map.put("groupKey", s.groupKey);
                map.put("expKey", s.expKey);
                map.put("param", s.param);
                strategies.add(map);
            }
        }
        return strategies;
    }

    /**
     * Searches the last server response, not the stored list, and returns null before any response
     * unless the pair is a preset.
     */
    public ABStrategy findRemoteStrategy(String sceneKey, String groupKey) {
        return findStrategy(sceneKey, groupKey, remoteStrategies);
    }

    /**
     * Desc:注册网络请求绕行实验策略的回调
     *
     * @param listener listener
     */
    public void registerDetourListener(AbStrategyListener listener) {
        if (TextUtils.isEmpty("net_request_detour") || TextUtils.isEmpty("net_request_detour_exp_android")) {
            return;
        }
        // The key format matches the one the update callback builds from each strategy's scene and
        // group keys.
        strategyListeners.put("net_request_detour" + "|" + "net_request_detour_exp_android", listener);
    }

    /**
     * 回到前台时，距上次更新超过 10 分钟则重新拉取策略
     */
    public void registerForegroundListener() {
        AuroraApplication.getInstance().registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
            @Override
            public final void onForeground() {
                super.onForeground();
                // Defaults to 0 when nothing is stored; the time is written only after a valid
                // response, so failed or empty fetches do not delay the next attempt.
                long lastUpdateTime = storage.s("sailor_key_ab_strategy_update_time", 0L);
                long now = SntpClock.e();
                if (now - lastUpdateTime >= 600000L) {
                    updateStrategies(3);
                }
            }
        });
    }

    /**
     * 从服务端拉取策略，成功后写入缓存并通知对应监听器
     *
     * @param source 触发更新的来源
     */
    public void updateStrategies(final int source) {
        // Returns at once while a request is in flight; the flag is reset only in the subscriber
        // callbacks.
        if (updating) {
            return;
        }
        updating = true;
        final ABStrategyLogger logger = ((ABStrategyTask.ABStrategyAdapter) NetUtils.getAbStrategyProvider()).createLogger();
        StrategyApi api = (StrategyApi) StrategyApiProvider.getInstance().getStrategyApi();
        ABStrategyParam param = new ABStrategyParam();
        param.sceneType = "FRONT_SAILOR_C";
        // The network call and flatMap run on an IO thread, while listener callbacks and the
        // remoteStrategies assignment run on the main thread.
        api.getABStrategy(param)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ABBaseResponse<String>, Observable<List<ABStrategy>>>() {
                    @Override
                    public final Observable<List<ABStrategy>> call(ABBaseResponse<String> response) {
                        // Null, empty or non-array data each yield an empty list and leave storage
                        // and the update time untouched, so the previously stored JSON survives.
                        if (response == null) {
                            logger.logWithTag("AB策略响应数据为空, source: {0}", source);
                            return Observable.just(Collections.<ABStrategy>emptyList());
                        }
                        if (TextUtils.isEmpty(response.data)) {
                            logger.logWithTag("AB策略数据为空, source: {0}", source);
                            return Observable.just(Collections.<ABStrategy>emptyList());
                        }
                        // 校验返回数据是否为合法的 JSON 数组
                        try {
                            new JSONArray(response.data);
                        } catch (Exception e) {
                            logger.logWithTag("", source);
                            return Observable.just(Collections.<ABStrategy>emptyList());
                        }
                        // Storage and timestamp are written only after the array check passes,
                        // under the key loadCachedStrategies reads; cachedStrategies is not
                        // refreshed here and picks up this JSON only on the next
                        // loadCachedStrategies call.
                        storage.n0("sailor_key_ab_strategy", response.data);
                        storage.h0(SntpClock.e(), "sailor_key_ab_strategy_update_time");
                        logger.logCacheUpdated(source);
                        return Observable.just(ABStrategy.fromJson(response.data));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ABStrategy>>() {
                    @Override
                    public final void call(List<ABStrategy> strategies) {
                        updating = false;
                        // Listeners fire only for pairs in this response, once per matching entry,
                        // so a pair listed twice notifies twice; an empty response still replaces
                        // remoteStrategies.
                        if (strategies != null && !strategies.isEmpty() && !strategyListeners.isEmpty()) {
                            for (ABStrategy strategy : strategies) {
                                if (strategy == null) {
                                    continue;
                                }
                                StrategyChangeListener listener =
                                        strategyListeners.get(strategy.sceneKey + "|" + strategy.groupKey);
                                if (listener != null) {
                                    listener.onStrategyChanged(strategy);
                                }
                            }
                        }
                        remoteStrategies = strategies;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public final void call(Throwable throwable) {
                        updating = false;
                        logger.logRequestError(throwable, source);
                    }
                });
    }

    /**
     * 从本地存储读取策略并刷新缓存
     */
    public void loadCachedStrategies() {
        // The argument to Observable.just is evaluated on the calling thread; only the map step
        // runs on the IO scheduler.
        Observable.just(storage.z("sailor_key_ab_strategy", ""))
                .map(new Func1<String, List<ABStrategy>>() {
                    @Override
                    public final List<ABStrategy> call(String json) {
                        List<ABStrategy> strategies = ABStrategy.fromJson(json);
                        // Contents are replaced, not merged, so strategies dropped from storage
                        // disappear from lookups; a missing stored value leaves the cache empty.
                        cachedStrategies.clear();
                        cachedStrategies.addAll(strategies);
                        if (!strategies.isEmpty()) {
                            String logStr = "" + strategies.size();
                            if (logStr != null) {
                                ABStrategyLog.logWarning(logStr);
                            }
                        } else {
                            ABStrategyLog.logWarning("");
                        }
                        return strategies;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new StrategyLoadSuccessAction(), new StrategyLoadErrorAction());
    }

    /**
     * Source-retained marker annotation with no members; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateSource {
    }
}
