/*
 * Keeps the text packages of one project and namespace per locale, and looks up, formats and
 * rewrites their strings. Packages are held in packageCache; ensurePackages fills it on a miss
 * from loadLocalPackages, which merges a downloaded cache file with a bundled asset.
 * fetchNetPackages compares remote versions with those local ones, downloads newer packages on a
 * shared pool and merges them into the same map. The public getters hand lookups to
 * AopHelper.translate; translate resolves a key, falls back to English when a package or key is
 * missing, and formats with ICU MessageFormat. applyReplaceRules is a separate static step that
 * rewrites finished text with region and locale rules shared by all clients.
 */
package com.rallavik.android.i18n.client;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.google.gson.Gson;
import com.ibm.icu.text.MessageFormat;
import com.meituan.android.mrn.engine.TrafficHavenUriUtils;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.I18nPreferences;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.model.SLTextReplaceRule;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.keyReport.KeyReportManager;
import com.rallavik.android.i18n.monitor.TextPackageInfo;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 国际化核心执行器
 * <p>职责：</p>
 * <ul>
 * <li>加载并缓存本地/远程文案包。</li>
 * <li>根据当前语言环境查找对应的文案。</li>
 * <li>执行文案的格式化替换。</li>
 * </ul>
 */
public final class I18nClient {

    /**
     * One Gson instance is shared by every client for parsing cached, bundled and downloaded
     * package JSON.
     */
    public static final Gson gson = new Gson();
    /**
     * Static, so one rule list serves every client; it is filled lazily by applyReplaceRules or
     * replaced by setRules.
     */
    public static final ArrayList replaceRules = new ArrayList<>();
    /**
     * Runs the package downloads that fetchNetPackages starts; idle threads end after one minute
     * because the core size is zero.
     */
    public static final ThreadPoolExecutor fetchExecutor;
    public static final ThreadPoolExecutor singleExecutor;
    /**
     * Together with projectId, this identifies the client in equals and hashCode, and it names the
     * cache directory and asset folder that packages are read from.
     */
    public final String namespaceId;
    public final String projectId;
    /**
     * Only passed to monitoring and logs; it takes no part in equality.
     */
    public final String bundleName;
    /**
     * Fallback locale for missing packages or keys; lookups that miss here stop falling back.
     */
    public final MLocale defaultLocale = MLocale.ENGLISH;
    /**
     * Stays null until the first ensurePackages call; after that it is the map that
     * loadLocalPackages returned, and fetchNetPackages merges downloads into it.
     */
    public Map<MLocale, TextPackage> packageCache;

    /**
     * A client built this way has a null bundleName.
     */
    public I18nClient(String projectId, String namespaceId) {
        this.projectId = projectId;
        this.namespaceId = namespaceId;
        this.bundleName = null;
    }

    public I18nClient(String projectId, String namespaceId, String bundleName) {
        this.projectId = projectId;
        this.namespaceId = namespaceId;
        this.bundleName = bundleName;
    }

    public static void resetManager() {
        // Only asks the shared manager to start a refresh; this client's own state is not touched.
        I18nManager.getInstance().startRefresh();
    }

    public static String applyReplaceRules(String text) {
        // Null or empty text is returned unchanged, before the region or config is read.
        if (TextUtils.isEmpty(text)) {
            return text;
        } else {
            String regionValue = I18nFacade.getRegion2();
            // The region is upper-cased and the language lower-cased, so rules must store region
            // as e.g. "AE" and locale as e.g. "ar" to match exactly.
            if (regionValue != null) {
                regionValue = regionValue.toUpperCase();
            } else {
                regionValue = "";
            }

            String language = MLocale.getCurrentLocale().getLocale().getLanguage();
            if (language != null) {
                language = language.toLowerCase();
            } else {
                language = "";
            }

            Map params = androidx.concurrent.futures.a_2.a("region", regionValue, "locale", language);
            String region = (String) params.get("region");
            String locale = (String) params.get("locale");
            String currentRegion = I18nFacade.getRegion2();
            // Reads as: region is SA or MG, and the config provider is enabled; only then is the
            // fixed currency replacement used, and the rule list is skipped.
            if (!(!TextUtils.equals(currentRegion, "SA") && !TextUtils.equals(currentRegion, "MG") || !I18nManager.getInstance().getConfigProvider().isEnabled())) {
                // SA/MG 地区开关打开时，直接替换货币符号
                return "ar".equals(locale) ? text.replace("ر.س.", "\ufdfc") : (MLocale.ENGLISH.getLocale().toLanguageTag().equalsIgnoreCase(locale) ? text.replace("SAR", "\u2068\ufdfc\u2069") : text);
            } else {
                // Rules are pulled from the config provider only while the list is empty, so a
                // null or empty result means the provider is asked again on the next call.
                if (replaceRules.isEmpty()) {
                    List<SLTextReplaceRule> rules = I18nManager.getInstance().getConfigProvider().getTextReplaceRules();
                    if (rules != null && !rules.isEmpty()) {
                        replaceRules.addAll(rules);
                        VideoSdkUtils.logFormatted("符号替换规则，getRules，rules={0}", replaceRules.toString());
                    }
                }

                String result = text;
                Iterator iterator = replaceRules.iterator();

                // Rules are applied in list order, each to the previous rule's output, so two
                // matching rules chain: the second sees the first one's replacement.
                while (iterator.hasNext()) {
                    SLTextReplaceRule rule = (SLTextReplaceRule) iterator.next();
                    // A rule applies only when its region and locale both equal the current values
                    // exactly; an empty current region or locale skips every rule.
                    if (rule != null && rule.getRegion() != null && rule.getLocale() != null && !TextUtils.isEmpty(region) && !TextUtils.isEmpty(locale) && rule.getRegion().equals(region) && rule.getLocale().equals(locale)) {
                        // Starting from the current text means a failed rule leaves the text as it
                        // was before that rule.
                        String replaced = result;
                        try {
                            replaced = Pattern.compile(rule.getPattern()).matcher(result).replaceAll(rule.getReplace());

                            // 主规则未改变文案时，尝试使用端侧正则再替换一次
                            if (TextUtils.equals(result, replaced)) {
                                // The fallback runs only when the rule carries a keyword. With no
                                // native regex, or a native regex that finds nothing, the failure
                                // is reported and the text is kept.
                                String replaceKeyword = rule.getReplaceKeyword();
                                String nativeReplaceRegex = rule.getNativeReplaceRegex();
                                if (!TextUtils.isEmpty(replaceKeyword)) {
                                    if (TextUtils.isEmpty(nativeReplaceRegex)) {
                                        VideoSdkUtils.logFormatted("TextReplaceMonitorUtil V2替换逻辑未生效 2 ，替换前：{0}，替换后：{1}", result, replaced);
                                        TrafficHavenUriUtils.handleReplacementFailure(text, region, locale, replaceKeyword);
                                    } else {
                                        Pattern pattern = Pattern.compile(nativeReplaceRegex);
                                        if (pattern.matcher(result).find()) {
                                            // The same replacement string is used with the native
                                            // regex, so group references in it must suit that
                                            // regex as well.
                                            replaced = pattern.matcher(result).replaceAll(rule.getReplace());
                                        } else {
                                            TrafficHavenUriUtils.handleReplacementFailure(text, region, locale, replaceKeyword);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // An invalid pattern or replacement is logged, and the loop moves on
                            // to the next rule.
                            VideoSdkUtils.logWarn("正则替换异常, pattern: {0}, replace: {1}", e, rule.getPattern(), rule.getReplace());
                        }

                        result = replaced;
                    }
                }

                return result;
            }
        }
    }

    /**
     * A null or empty list is ignored, so setRules cannot clear the rules; a non-empty list
     * replaces them all.
     */
    public static void setRules(List<SLTextReplaceRule> rules) {
        if (rules != null && !rules.isEmpty()) {
            replaceRules.clear();
            replaceRules.addAll(rules);
            VideoSdkUtils.logFormatted("符号替换规则，setRules，rules={0}", replaceRules.toString());
        }
    }

    /**
     * Returns the held map if it already has the locale. Otherwise it tries the cache file, then
     * the bundled asset, and returns the map even if neither yields a package. With a null locale
     * it returns null. When no map is held yet, a new one is filled and returned without being
     * stored here; ensurePackages stores it.
     */
    public final Map<MLocale, TextPackage> loadLocalPackages(MLocale locale) {
        if (locale == null) {
            VideoSdkUtils.logFormattedWarn("获取缓存资源解析异常, 语言为空");
            return null;
        } else {
            String languageTag = locale.getLocale().toLanguageTag();
            Map<MLocale, TextPackage> cache = this.packageCache;
            if (cache == null) {
                cache = new ConcurrentHashMap<>();
            }
            if (cache.containsKey(locale)) {
                return cache;
            } else {
                I18nPreferences provider = MLocale.getProvider();
                // The cache file path is the namespace's cache directory, then the language tag,
                // then string.json, for example <cacheDir>/en/string.json.
                File localeDir = new File(provider.getCacheDir(this.namespaceId), languageTag);
                File cacheFile = new File(localeDir, "string.json");
                if (cacheFile.exists()) {
                    try (Reader reader = new FileReader(cacheFile)) {
                        // A parse failure is logged, and the asset may still supply the package.
                        cache.put(locale, gson.fromJson(reader, TextPackage.class));
                    } catch (Exception e) {
                        VideoSdkUtils.logWarn("缓存资源解析异常", e);
                    }
                }

                String assetPath = androidx.versionedparcelable.a_2.b(this.namespaceId, "/", locale.getLocale().toLanguageTag(), "/string.json");
                if (MLocale.getProvider().hasAsset(assetPath)) {
                    try (InputStream stream = MLocale.getProvider().openAsset(assetPath)) {
                        TextPackage assetPackage = gson.fromJson(new InputStreamReader(stream), TextPackage.class);
                        // 内置包仅在版本更高时覆盖缓存包
                        if (cache.containsKey(locale)) {
                            TextPackage cachedPackage = cache.get(locale);
                            // Only a strictly higher asset version replaces the cached one: cached
                            // 5 with asset 5 keeps the cached package, while asset 6 replaces it.
                            if (assetPackage.getVersion() > cachedPackage.getVersion()) {
                                cache.put(locale, assetPackage);
                            }
                        } else {
                            cache.put(locale, assetPackage);
                        }
                    } catch (Exception e) {
                        VideoSdkUtils.logWarn("内置资源解析异常", e);
                    }
                }

                return cache;
            }
        }
    }

    @WorkerThread
    public final ArrayList fetchNetPackages(String region, List remotePackages, boolean monitorFlag) {
        ConcurrentHashMap resultMap = new ConcurrentHashMap<>();
        // An empty list returns at once; a null list would throw here.
        if (remotePackages.isEmpty()) {
            VideoSdkUtils.logFormattedWarn("fetchNetPackagesWithVersionList: remotePackages 为空, 直接返回");
            return new ArrayList<>();
        } else {
            List<String> supportLocales = null;
            // Locale filtering happens only for a non-empty region that has a support entry;
            // otherwise every remote locale is considered.
            if (!TextUtils.isEmpty(region)) {
                I18nConfigUtil.SupportRegion supportRegion = I18nConfigUtil.getSupportRegion(region);
                if (supportRegion != null) {
                    supportLocales = supportRegion.getSupportLocales();
                    VideoSdkUtils.logFormatted("fetchNetPackagesWithVersionList: region={0} 支持的 locale 列表={1}", region, supportLocales);
                } else {
                    VideoSdkUtils.logFormattedWarn("fetchNetPackagesWithVersionList: 未找到 region={0} 的支持配置，将下载所有 locale", region);
                }
            }

            ArrayList<FutureTask> tasks = new ArrayList<>();
            ArrayList summaries = new ArrayList<>();
            Iterator iterator = remotePackages.iterator();

            while (iterator.hasNext()) {
                TextPackage remotePackage = (TextPackage) iterator.next();
                if (supportLocales != null && !supportLocales.contains(remotePackage.getLocale())) {
                    VideoSdkUtils.logFormatted("region 过滤，跳过语言包: locale={0}, 当前region={1}", remotePackage.getLocale(), region);
                } else {
                    MLocale locale = MLocale.fromLanguageTag(remotePackage.getLocale());
                    // The local version is read through loadLocalPackages, so the cache file or
                    // asset counts even when the locale is not yet in memory.
                    Map<MLocale, TextPackage> localPackages = this.loadLocalPackages(locale);
                    TextPackage cachedPackage = null;
                    boolean needUpdate = true;
                    if (localPackages != null) {
                        cachedPackage = localPackages.get(locale);
                        // A download is skipped only when a local package exists and the remote
                        // version is not newer: remote 7 with cached 7 reuses the cache, and
                        // remote 8 with cached 7 downloads.
                        if (cachedPackage != null && remotePackage.getVersion() <= cachedPackage.getVersion()) {
                            needUpdate = false;
                        }
                    }

                    String namespace = this.namespaceId;
                    StringBuilder summary = new StringBuilder().append(remotePackage.getLocale()).append("(remote=").append(remotePackage.getVersion()).append(",cached=");
                    String cachedVersion;
                    if (cachedPackage != null) {
                        cachedVersion = String.valueOf(cachedPackage.getVersion());
                    } else {
                        cachedVersion = "none";
                    }

                    // Builds a line such as "en(remote=8,cached=7,update=true)", or "cached=none"
                    // when no local package exists.
                    summaries.add(summary.append(cachedVersion).append(",update=").append(needUpdate).append(")").toString());
                    TextPackageInfo monitorInfo = new TextPackageInfo(this.projectId, namespace, this.bundleName, remotePackage);
                    monitorInfo.displayName = region != null ? region : "";
                    monitorInfo.active = monitorFlag;
                    if (needUpdate) {
                        // Each download runs as a FutureTask on the shared pool; the task result
                        // is read as a TextPackage, or null on failure.
                        FutureTask task = new FutureTask<>(new ResourceDownloader(this, remotePackage, monitorInfo));
                        fetchExecutor.execute(task);
                        tasks.add(task);
                    } else {
                        // Reused packages go into the same result map as downloads, so the merge
                        // below puts them into memory too.
                        resultMap.put(locale, cachedPackage);
                        CommonUtils.reportBundleCacheUsage(monitorInfo);
                    }
                }
            }

            // Waits for the downloads in submission order; a null result or an exception is
            // logged, and that locale keeps whatever was there before.
            for (FutureTask task : tasks) {
                try {
                    TextPackage result = (TextPackage) task.get();
                    if (result != null) {
                        resultMap.put(MLocale.fromLanguageTag(result.getLocale()), result);
                    } else {
                        VideoSdkUtils.logFormattedWarn("更新资源包失败: 返回为 null, namespaceId={0}", this.namespaceId);
                    }
                } catch (InterruptedException | ExecutionException e) {
                    VideoSdkUtils.logFormattedWarn("更新资源包异常: namespaceId={0}, error={1}", this.namespaceId, e.getMessage());
                }
            }

            // The fetched packages replace the ones held in memory, which the texts are read from.
            if (this.packageCache != null) {
                // A client that has never been read from holds no map, so the results are not
                // stored anywhere in that case.
                this.packageCache.putAll(resultMap);
            }
            return summaries;
        }
    }

    public final Map<String, String> getCurrentValues() {
        // Uses the locale current at call time, so the result follows later locale changes only if
        // it is called again.
        return this.getValues(MLocale.getCurrentLocale());
    }

    public final Map<String, String> getValues(MLocale locale) {
        // An unknown locale falls back once to English; English itself missing gives an empty map.
        // A package marked empty also gives an empty map, not the fallback.
        Map packages = this.ensurePackages(locale);
        TextPackage textPackage;
        if (packages != null) {
            textPackage = (TextPackage) packages.get(locale);
        } else {
            textPackage = null;
        }

        if (textPackage == null) {
            MLocale fallbackLocale = this.defaultLocale;
            return !fallbackLocale.equals(locale) ? this.getValues(fallbackLocale) : new HashMap<>();
        } else if (textPackage.isEmpty()) {
            return new HashMap<>();
        } else {
            return textPackage.getKv();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && I18nClient.class == other.getClass()) {
            I18nClient client = (I18nClient) other;
            return this.projectId.equals(client.projectId) && this.namespaceId.equals(client.namespaceId);
        } else {
            return false;
        }
    }

    public final synchronized TextPackage getPackage(MLocale locale) {
        // Needs a map to exist after loading; if ensurePackages returns null, the get call throws.
        return (TextPackage) this.ensurePackages(locale).get(locale);
    }

    public final String getText(String key) {
        // The current locale and no default are passed, so a key missing everywhere resolves to
        // "".
        return AopHelper.translate(this, key, (I18nParams) null, MLocale.getCurrentLocale(), null);
    }

    public final String getString(String key) {
        return getText(key);
    }

    public final String getTextForLocale(String key, MLocale locale) {
        return AopHelper.translate(this, key, (I18nParams) null, locale, null);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.projectId, this.namespaceId);
    }

    public final String getTextWithDefault(String key, MLocale locale, String defaultText) {
        return AopHelper.translate(this, key, (I18nParams) null, locale, defaultText);
    }

    public final String getFormattedText(String key, I18nParams params) {
        return AopHelper.translate(this, key, params, MLocale.getCurrentLocale(), null);
    }

    public final String translate(final String key, I18nParams params, final MLocale locale, String defaultText) {
        // An empty key skips reporting and lookup, returning the default or "" when that is also
        // empty.
        if (TextUtils.isEmpty(key)) {
            VideoSdkUtils.logFormattedWarn("why is the key empty ？please check the ‘key’ parameters , defaultText = {0}", defaultText);
            return TextUtils.isEmpty(defaultText) ? "" : defaultText;
        } else {
            // The report nests namespaceId and projectId with keyCount, mapped by language tag to
            // key to a count list. With reporting on, locale must be non-null, and the lookup
            // below dereferences it anyway.
            if (KeyReportManager.getInstance().isEnabled()) {
                final String languageTag = locale.getLocale().toLanguageTag();
                KeyReportManager.getInstance().mergeKeyReport(new HashMap<String, Object>() {
                    {
                        String namespace = I18nClient.this.namespaceId;
                        this.put("namespaceId", namespace != null ? namespace : "");
                        String project = I18nClient.this.projectId;
                        this.put("projectId", project != null ? project : "");
                        this.put("keyCount", new HashMap<String, Map<String, List>>() {
                            {
                                this.put(languageTag, new HashMap<String, List>() {
                                    {
                                        Integer[] counts = new Integer[]{1, 0, 0};
                                        this.put(key, Arrays.asList(counts));
                                    }
                                });
                            }
                        });
                    }
                });
            }

            Map packages = this.ensurePackages(locale);
            TextPackage textPackage;
            if (packages != null) {
                textPackage = (TextPackage) packages.get(locale);
            } else {
                textPackage = null;
            }

            MLocale fallbackLocale = this.defaultLocale;
            String namespace = this.namespaceId;
            String project = this.projectId;
            if (textPackage == null) {
                CommonUtils.reportGetTextPackageNull(key, locale.getLocale().toLanguageTag(), project, namespace);
                // The fallback goes back through AopHelper with the same params and default. It
                // stops at English, where the default text or "" is returned.
                return !fallbackLocale.equals(locale) ? AopHelper.translate(this, key, params, fallbackLocale, defaultText) : (TextUtils.isEmpty(defaultText) ? "" : defaultText);
            } else {
                // A null value counts as missing and falls back; an empty string is returned as a
                // real translation.
                String value = textPackage.getValue(key);
                if (value == null) {
                    CommonUtils.reportGetTextValueNull(key, locale.getLocale().toLanguageTag(), project, namespace);
                    return !fallbackLocale.equals(locale) ? AopHelper.translate(this, key, params, fallbackLocale, defaultText) : (TextUtils.isEmpty(defaultText) ? "" : defaultText);
                }
                // Formatting runs only with a non-empty params map; otherwise the raw value is
                // returned, braces included.
                if (params != null) {
                    HashMap formatArgs = params.params;
                    if (formatArgs != null && !formatArgs.isEmpty()) {
                        // ICU MessageFormat with a map resolves named arguments under the lookup
                        // locale: a value "Hi {name}" with params name=Ana gives "Hi Ana".
                        return new MessageFormat(value, locale.getLocale()).format(formatArgs);
                    }
                }
                return value;
            }
        }
    }

    public final String getTextOrDefault(String key, String defaultText) {
        return AopHelper.translate(this, key, (I18nParams) null, MLocale.getCurrentLocale(), defaultText);
    }

    /**
     * Synchronized so concurrent first lookups do not race while replacing packageCache. The
     * language tag feeds only the log line. A reload keeps the same map when one is held, since
     * loadLocalPackages returns it.
     */
    public final synchronized Map ensurePackages(MLocale locale) {
        String languageTag;
        if (locale != null) {
            languageTag = locale.getLocale().toLanguageTag();
        } else {
            languageTag = "null";
        }

        // A miss means either no map yet or a map without this locale; a null locale with no map
        // yields null, which getValues and translate treat as no package.
        if (this.packageCache == null || !this.packageCache.containsKey(locale)) {
            VideoSdkUtils.logFormattedWarn("loadPackages 内存未命中，尝试从缓存重新获取: locale={0}, namespaceId={1}, name={2}", languageTag, this.namespaceId, this.bundleName);
            this.packageCache = this.loadLocalPackages(locale);
        }

        return this.packageCache;
    }

    static {
        // Both pools use unbounded queues, so submitted tasks are never rejected.
        fetchExecutor = new ThreadPoolExecutor(0, 4, 1L, TimeUnit.MINUTES, new LinkedBlockingDeque());
        singleExecutor = new ThreadPoolExecutor(0, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingDeque());
    }
}
