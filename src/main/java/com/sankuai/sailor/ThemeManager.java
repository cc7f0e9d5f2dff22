/*
 * Singleton that builds and caches the current design theme and keeps it in step with region,
 * locale and the debug dark-mode switch. init wires compass and locale listeners that update
 * region or locale and call loadThemeAsync. That method runs at most one load at a time on the io
 * scheduler, layering base and region assets, per-locale assets and Horn data into one map. Each
 * successful load updates cachedTheme and themeSubject; resolveTheme reads the cache or waits on
 * the subject, and buildContainerTheme merges caller parameters onto a base theme's raw data.
 * Listeners announce changes with a local broadcast from sendThemeUpdate.
 */
package com.sankuai.sailor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sankuai.sailor.bean.SLContainerTheme;
import com.sankuai.sailor.bean.SLTheme;
import com.sankuai.sailor.bean.SLThemeMetaInfo;
import com.sankuai.sailor.bean.SLThemeToken;
import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.utils.MapUtils;
import com.sankuai.sailor.helper.ThemeLoader;
import com.sankuai.sailor.helper.ThemeMapNormalizer;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.rallavik.android.i18n.MLocale;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;

public final class ThemeManager {

    public Application application;

    public ThemeSettings themeSettings;

    /**
     * Set from the compass at init and by CompassChangeListener; it is null when no compass info
     * was available, and the load callable reads it when it runs.
     */
    public String region;

    /**
     * Replaced by LocaleChangeListener; the loader calls getLocale() on it, so a null value makes
     * the load fail and yield no theme.
     */
    public MLocale locale;

    public ThemeModeController debugController;

    public I18nInterfaceSDK i18nSdk;

    public final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Holds the latest non-null theme; resolveTheme blocks on it when nothing has been emitted
     * yet.
     */
    public final rx.subjects.BehaviorSubject<SLTheme> themeSubject = rx.subjects.BehaviorSubject.create();

    /**
     * Non-null only while a load is in flight; it is volatile so the unlocked check in
     * loadThemeAsync sees the reset done in doAfterTerminate.
     */
    public volatile Observable<SLTheme> themeObservable;

    /**
     * Guards creating and clearing themeObservable.
     */
    public final Object observableLock = new Object();

    /**
     * Last successfully built theme; it is written under themeLock and read without the lock on
     * resolveTheme's fast path.
     */
    public volatile SLTheme cachedTheme;

    public final Object themeLock = new Object();

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and class
     * initialization makes that creation happen once.
     */
    public static final class Holder {
        public static final ThemeManager INSTANCE = new ThemeManager();
    }

    public static ThemeManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param application 上下文
     * @param settings    参数配置
     */
    public void init(@NonNull Application application, @NonNull ThemeSettings settings) {
        // Order matters here: region, locale and debugController are all read by the load
        // callable, so they are set before loadThemeAsync starts the first load.
        this.application = application;
        this.themeSettings = settings;
        i18nSdk = I18nInterfaceSDKFactory.create("Sailor.KeetaDesign");
        I18nCompassService compassService = i18nSdk.compassService();
        // If the compass service or its current info is missing, region stays null until a compass
        // event supplies one.
        if (compassService != null && compassService.currentCompassInfo() != null) {
            this.region = compassService.currentCompassInfo().getRegion();
        }

        i18nSdk.listenCompassChangeEvent(new CompassChangeListener(this));

        // 1. 初始化 Locale
        this.locale = MLocale.getCurrentLocale();
        MLocale.addListener(new LocaleChangeListener(this));

        // 2. 初始化 DebugController
        debugController = new ThemeModeController(application, this.themeSettings.isEnabled());

        // 3. 设置 Debug 变更回调
        debugController.setListener(new ContainerBinder(this));

        // 4. 预加载主题
        loadThemeAsync();
    }

    /**
     * Returns false before init, since themeSettings is null until then.
     */
    public boolean isThemeEnabled() {
        return themeSettings != null && themeSettings.isEnabled();
    }

    public Context getContext() {
        return application;
    }

    public SLTheme getTheme() {
        return resolveTheme();
    }

    public ThemeModeController getDebugController() {
        return debugController;
    }

    /**
     * Returns the cached theme when present. Otherwise it starts a load and, if the subject has
     * never emitted, blocks the calling thread until the first theme arrives. If the load errors,
     * the blocking call throws, the error is logged, and the method falls back to cachedTheme,
     * which may be null.
     */
    public SLTheme resolveTheme() {
        SLTheme localTheme = cachedTheme;
        if (localTheme != null) {
            return localTheme;
        }

        // 触发异步加载
        loadThemeAsync();

        try {
            if (!themeSubject.hasValue()) {
                localTheme = (SLTheme) themeSubject.toBlocking().first();
                synchronized (themeLock) {
                    // If cachedTheme has been set meanwhile, it is returned instead of the emitted
                    // value.
                    if (cachedTheme != null) {
                        localTheme = cachedTheme;
                    }
                }
                return localTheme;
            }
            synchronized (themeLock) {
                localTheme = themeSubject.getValue();
            }
            return localTheme;
        } catch (Exception e) {
            DebugUtils.logError("SLThemeManager", e);
        }
        synchronized (themeLock) {
            return cachedTheme;
        }
    }

    /**
     * Double-checked start: the unlocked check on the volatile field skips the lock when a load is
     * already running, and the locked check ensures only one thread builds the Observable. Calls
     * made while a load is in flight return without starting another.
     */
    public void loadThemeAsync() {
        if (themeObservable != null) {
            return;
        }
        synchronized (observableLock) {
            if (themeObservable == null) {
                themeObservable = rx.Observable.fromCallable(new Callable<SLTheme>() {
                    @Override
                    public SLTheme call() {
                        try {
                            // Region is read once, so the skip checks and the region-level reads
                            // use the same value even if a compass event changes it mid-load.
                            String currentRegion = region;
                            // Two region and locale pairs yield no theme: HK with ar and SA with
                            // zh-HK return null, so nothing is cached or emitted for them.
                            if ("HK".equals(currentRegion) && "ar".equals(locale.getLocale().toLanguageTag())) {
                                return null;
                            }
                            if ("SA".equals(currentRegion) && "zh-HK".equals(locale.getLocale().toLanguageTag())) {
                                return null;
                            }

                            // Dark mode comes from the debug controller and is passed to every
                            // asset read below.
                            boolean isDarkMode = debugController.resolveDarkMode();
                            boolean resolvedDarkMode = debugController.resolveDarkMode();
                            SLThemeMetaInfo metaInfo = new SLThemeMetaInfo(locale, region, resolvedDarkMode);
                            String localeStr = locale.getLocale().toLanguageTag();

                            // Four asset layers are read: base region with base locale, base
                            // region with the current locale, current region with base locale, and
                            // current region with current locale. Horn data built from the
                            // settings and meta info forms a fifth layer.
                            Map<String, Object> baseBaseThemeMap = ThemeLoader.readTheme(application, "base", "base", isDarkMode);

                            Map<String, Object> baseLocaleThemeMap = ThemeLoader.readTheme(application, "base", localeStr, isDarkMode);

                            Map<String, Object> regionBaseThemeMap = ThemeLoader.readTheme(application, currentRegion, "base", isDarkMode);

                            Map<String, Object> regionLocaleThemeMap = ThemeLoader.readTheme(application, currentRegion, localeStr, isDarkMode);

                            Map<String, Object> hornMap = ThemeLoader.readHornTheme(themeSettings, metaInfo);

                            // The base/base layer is required. If it is missing, the load logs a
                            // warning and, when theming is enabled, throws; that exception is
                            // caught by the enclosing catch, so both paths end with a null result.
                            if (MapUtils.isNullOrEmpty(baseBaseThemeMap)) {
                                DebugUtils.logWarning("SLThemeManager", "loadTheme: baseThemeMap is null, region:base, locale:base, isDarkMode:" + isDarkMode);
                                if (isThemeEnabled()) {
                                    throw new IllegalArgumentException("loadTheme: baseThemeMap is null, region:base, locale:base, isDarkMode:" + isDarkMode);
                                }
                                return null;
                            }

                            // 合并逻辑
                            MapUtils.updateExisting(baseBaseThemeMap, baseLocaleThemeMap);
                            // Layers are merged onto baseBaseThemeMap in order of specificity:
                            // base locale, region base, region locale, then Horn.
                            MapUtils.updateExisting(baseBaseThemeMap, regionBaseThemeMap);
                            MapUtils.updateExisting(baseBaseThemeMap, regionLocaleThemeMap);
                            MapUtils.updateExisting(baseBaseThemeMap, hornMap);

                            // The normalized map is built from the merged map, and the token from
                            // the normalized map.
                            HashMap<String, Object> newMap = ThemeMapNormalizer.normalizeTheme(baseBaseThemeMap);
                            SLThemeToken token = ThemeLoader.toThemeToken(newMap);

                            return new SLTheme(metaInfo, baseBaseThemeMap, newMap, token);
                        } catch (Exception e) {
                            // Any failure, including a null locale, is logged and turned into a
                            // null result rather than an error on the stream.
                            DebugUtils.logError("SLThemeManager", e);
                            return null;
                        }
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).doOnNext(new rx.functions.Action1<SLTheme>() {
                    @Override
                    public void call(SLTheme theme) {
                        // 使用同步块，确保只有一个线程能修改 cachedTheme
                        synchronized (themeLock) {
                            // A null result leaves cachedTheme unchanged, and an equal theme is
                            // not reassigned.
                            if (theme != null && !theme.equals(cachedTheme)) {
                                cachedTheme = theme;
                            }
                        }

                        // Only non-null themes reach the subject, so subscribers never receive
                        // null.
                        if (theme != null) {
                            themeSubject.onNext(theme);
                        }
                    }
                }).doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DebugUtils.logError("SLThemeManager", throwable);
                        // The error is forwarded to the subject, which makes a waiting
                        // resolveTheme call throw and fall back to the cache.
                        themeSubject.onError(throwable);
                    }
                }).doAfterTerminate(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // Clearing the field after completion or error lets the next
                        // loadThemeAsync call start a fresh load with the current region and
                        // locale.
                        synchronized (observableLock) {
                            themeObservable = null;
                        }
                    }
                }).cache();

                // Subscribing here starts the cold Observable immediately; cache() lets this
                // single run be shared with any other subscriber.
                Subscription subscription = themeObservable.subscribe();
                // The subscription is kept in the composite so it can be unsubscribed together
                // with the others.
                subscriptions.add(subscription);
            }
        }
    }

    /**
     * 合并主题参数到基础主题。
     *
     * @param themeParams 自定义主题数据
     * @param baseTheme   需要合并到的基础主题
     * @return 包含全量数据的容器主题
     */
    public SLContainerTheme buildContainerTheme(@NonNull Map themeParams, @Nullable SLTheme baseTheme) throws IllegalArgumentException {
        // Checks run in order: empty parameters, then a missing base theme, then a base theme
        // without raw data; each throws IllegalArgumentException. A null baseTheme falls back to
        // resolveTheme, which may block until a theme loads.
        if (MapUtils.isNullOrEmpty(themeParams)) {
            throw new IllegalArgumentException("自定义主题数据为空");
        }

        SLTheme theme = baseTheme;
        if (theme == null) {
            theme = resolveTheme();
        }
        if (theme == null) {
            throw new IllegalArgumentException("没有传入基础主题，且无法获取 SDK 内部的基础主题");
        }
        Map<String, Object> rawData = theme.getRawData();
        if (rawData == null) {
            throw new IllegalArgumentException("基础主题不合法，缺少原始数据");
        }

        // Merge meta info uses the manager's current locale, region and dark mode, not values
        // taken from the base theme.
        boolean isDarkMode = debugController.resolveDarkMode();
        SLThemeMetaInfo themeMetaInfo = new SLThemeMetaInfo(locale, region, isDarkMode);
        Map<String, Object> targetMap = MapUtils.deepCopy(rawData);
        // Caller parameters are first turned into a map by ThemeLoader and then merged into
        // targetMap; targetMap is normalized and returned as the container theme's raw data.
        Map<String, Object> result = ThemeLoader.mergeThemeMaps(themeParams, themeMetaInfo);
        MapUtils.mergeRequestParams(result, targetMap);
        HashMap<String, Object> normalizedTheme = ThemeMapNormalizer.normalizeTheme(targetMap);
        return new SLContainerTheme(targetMap, normalizedTheme);
    }

    /**
     * Sends a local broadcast with action base_theme_update_notification and a reason extra,
     * region or locale from the listeners; manager.application must already have been set by init.
     */
    public static void sendThemeUpdate(ThemeManager manager, String reason) {
        Intent intent = new Intent("base_theme_update_notification");
        intent.putExtra("reason", reason);
        LocalBroadcastManager.getInstance(manager.application).sendBroadcast(intent);
    }
}
