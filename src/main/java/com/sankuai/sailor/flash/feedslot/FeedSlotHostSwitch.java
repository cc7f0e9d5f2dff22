/*
 * Decides whether FeedSlot cards may show, from the Horn entry under SWITCH_KEY. getConfig loads
 * and parses that entry once, under double-checked locking, and caches the result in a volatile
 * static. isAllowed then checks the master switch, both wildcards and both blacklists against the
 * cache. refreshConfig replaces the cache under the same lock. Any missing entry or load failure
 * yields the all-open default.
 */
package com.sankuai.sailor.flash.feedslot;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sankuai.sailor.baseadapter.horn.HornConfigManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * FeedSlot 宿主侧黑名单过滤开关。
 *
 * <p>通过 Horn 配置 key_feedslot_host_switch 控制运行时行为：</p>
 * <ul>
 *   <li>enable=false → 关闭所有 FeedSlot</li>
 *   <li>contentSource ∈ render_type_blacklist 时排除</li>
 *   <li>componentIds ∈ component_id_blacklist 时排除</li>
 * </ul>
 *
 * <p>Horn JSON 格式：
 * <pre>{@code
 * {
 *   "key_feedslot_host_switch": {
 *     "enable": true,
 *     "render_type_blacklist": "second_floor_card,normal_list",
 *     "component_id_blacklist": "paidu_card,ltx_card"
 *   }
 * }
 * }</pre>
 * 黑名单支持通配符 "*" 表示全部屏蔽。</p>
 */
public final class FeedSlotHostSwitch {
    /**
     * The key of the FeedSlot switch object inside Horn's combined config JSON.
     */
    private static final String SWITCH_KEY = "key_feedslot_host_switch";

    // 缓存结果，懒加载一次；可通过 refreshConfig() 重新加载
    public static volatile FeedSlotHostConfig cachedConfig =
            new FeedSlotHostConfig(true, false, Collections.<String>emptySet(), false, Collections.<String>emptySet());
    /**
     * Written only after cachedConfig inside the lock; since both fields are volatile, a reader
     * that sees true also sees the loaded config rather than the initial default.
     */
    public static volatile boolean initialized = false;

    /**
     * 获取当前配置（懒加载缓存）。
     */
    public static FeedSlotHostConfig getConfig() {
        // Lock-free fast path once loading has happened.
        if (initialized) {
            return cachedConfig;
        }
        synchronized (FeedSlotHostSwitch.class) {
            // Checked again under the lock, so concurrent first callers load the config only once.
            if (!initialized) {
                cachedConfig = loadConfig();
                initialized = true;
            }
            return cachedConfig;
        }
    }

    /**
     * FeedSlot 总开关。
     */
    public static boolean isEnabled() {
        return getConfig().enabled;
    }

    /**
     * 判断 contentSource 与 componentIds 是否允许展示 FeedSlot。
     * <ul>
     *   <li>黑名单含 "*" → 全部屏蔽</li>
     *   <li>contentSource 或 componentIds 在对应黑名单中 → 屏蔽</li>
     * </ul>
     *
     * @param contentSource batch config 的 global_config.content_source
     */
    public static boolean isAllowed(@Nullable String contentSource,@Nullable String componentIds) {
        FeedSlotHostConfig cfg = getConfig();
        // True only when all checks pass. Example: with enable true and render_type_blacklist
        // "a,b", contentSource "b" gives false, while "c" gives true if componentIds is not
        // blocked. A null or empty contentSource or componentIds never matches a list, but a
        // wildcard still blocks everything.
        return cfg.enabled && !cfg.renderTypeWildcard && !isRenderTypeInBlacklist(contentSource)
                && cfg.enabled && !cfg.componentIdWildcard && !isComponentIdInBlacklist(componentIds);
    }

    private static boolean isRenderTypeInBlacklist(String contentSource) {
        FeedSlotHostConfig cfg = getConfig();
        if (TextUtils.isEmpty(contentSource)) {
            return false;
        }
        // Exact, case-sensitive match of the whole string against the parsed set.
        return cfg.renderTypeBlacklist.contains(contentSource);
    }

    private static boolean isComponentIdInBlacklist(String componentIds) {
        FeedSlotHostConfig cfg = getConfig();
        if (TextUtils.isEmpty(componentIds)) {
            return false;
        }
        // componentIds is matched as one whole string; a value such as "x,y" is not split, so it
        // matches only a blacklist entry spelled exactly "x,y".
        return cfg.componentIdBlacklist.contains(componentIds);
    }

    /**
     * 从 Horn 加载并解析配置。
     * key 不存在 → 默认 enabled=true，黑名单为空（全开）。
     */
    public static FeedSlotHostConfig loadConfig() {
        try {
            // Any exception from Horn or JSON access falls through to the catch below and yields
            // the default.
            JSONObject allConfig = HornConfigManager.getInstance().getHornAllConfig();
            JSONObject switchJson = allConfig != null ? allConfig.optJSONObject(SWITCH_KEY) : null;
            if (switchJson == null) {
                return new FeedSlotHostConfig(true, false, Collections.<String>emptySet(), false, Collections.<String>emptySet());
            }

            // A missing "enable" counts as true; missing lists become empty strings, which parse
            // turns into empty sets.
            boolean enabled = switchJson.optBoolean("enable", true);
            String renderTypeBlacklist = switchJson.optString("render_type_blacklist", "");
            String componentIdBlacklist = switchJson.optString("component_id_blacklist", "");
            return FeedSlotHostConfig.parse(renderTypeBlacklist, componentIdBlacklist, enabled);

        } catch (Throwable t) {
            // Catches Throwable, so even errors rather than just exceptions leave FeedSlot fully
            // open instead of failing the caller.
            return new FeedSlotHostConfig(true, false, Collections.<String>emptySet(), false, Collections.<String>emptySet());
        }
    }

    /**
     * 重新加载配置并刷新缓存。
     */
    public static void refreshConfig() {
        // Reloads under the same lock as lazy loading, so a refresh cannot interleave with a first
        // load.
        synchronized (FeedSlotHostSwitch.class) {
            cachedConfig = loadConfig();
            initialized = true;
        }
    }

    /**
     * FeedSlot 宿主配置。
     */
    public static final class FeedSlotHostConfig {
        public final boolean enabled;
        public final boolean renderTypeWildcard; // renderTypeBlacklist 是否为通配符 "*"
        public final Set<String> renderTypeBlacklist;
        public final boolean componentIdWildcard; // componentIdBlacklist 是否为通配符 "*"
        public final Set<String> componentIdBlacklist;

        /**
         * The sets are stored as given; parse always passes empty or unmodifiable sets.
         */
        public FeedSlotHostConfig(boolean enabled, boolean renderTypeWildcard, Set<String> renderTypeBlacklist, boolean componentIdWildcard,  Set<String> componentIdBlacklist) {
            this.enabled = enabled;
            this.renderTypeWildcard = renderTypeWildcard;
            this.renderTypeBlacklist = renderTypeBlacklist;
            this.componentIdWildcard = componentIdWildcard;
            this.componentIdBlacklist = componentIdBlacklist;
        }

        public static FeedSlotHostConfig parse(@Nullable String blacklist, @Nullable String componentIdBlacklist , boolean enabled) {
            Set<String> blockedSet;
            boolean wildcard;
            // Parse rules: empty means no blocking. A trimmed "*" (for example " * ") sets the
            // wildcard with an empty set. Otherwise the list is split on commas, and trimmed
            // non-empty items are kept. Example: " a , ,b " gives {a, b}, while "a,*" gives {a, *}
            // with no wildcard.
            if (TextUtils.isEmpty(blacklist)) {
                blockedSet = Collections.emptySet();
                wildcard = false;
            } else {
                String trimmed = blacklist.trim();
                if ("*".equals(trimmed)) {
                    blockedSet = Collections.emptySet();
                    wildcard = true;
                } else {
                    HashSet<String> set = new HashSet<>();
                    String[] items = blacklist.split(",");
                    for (String item : items) {
                        String s = item.trim();
                        if (!TextUtils.isEmpty(s)) {
                            set.add(s);
                        }
                    }
                    blockedSet = Collections.unmodifiableSet(set);
                    wildcard = false;
                }
            }

            Set<String> blockedComponents;
            boolean componentsWildcard;
            // Same rules as the render-type list, applied independently to the component list.
            if (TextUtils.isEmpty(componentIdBlacklist)) {
                blockedComponents = Collections.emptySet();
                componentsWildcard = false;
            } else {
                String trimmed = componentIdBlacklist.trim();
                if ("*".equals(trimmed)) {
                    blockedComponents = Collections.emptySet();
                    componentsWildcard = true;
                } else {
                    HashSet<String> set = new HashSet<>();
                    String[] items = componentIdBlacklist.split(",");
                    for (String item : items) {
                        String s = item.trim();
                        if (!TextUtils.isEmpty(s)) {
                            set.add(s);
                        }
                    }
                    blockedComponents = Collections.unmodifiableSet(set);
                    componentsWildcard = false;
                }
            }

            return new FeedSlotHostConfig(enabled, wildcard, blockedSet, componentsWildcard, blockedComponents);
        }
    }
}
