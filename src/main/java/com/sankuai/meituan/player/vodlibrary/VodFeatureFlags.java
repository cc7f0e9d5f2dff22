/*
 * Supplies the on-demand player's settings. Most static methods read one integer switch from the
 * HornBean that HornConfigManager holds, and fall back to a fixed default when the bean, the map
 * or the key is absent. The instance methods map player types 0, 1 and 2 to player, preload and
 * engine class names, and choose a player type for a resource id. The single instance comes from
 * getInstance, and creating it also loads the A/B test config. initClassNames fills the class maps
 * that the lookups, getEngineClassMap and loadNativeLibraries read, so those maps hold entries
 * only after it has run.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.sankuai.meituan.mtlive.core.BasePlayerConfig;
import com.sankuai.meituan.mtlive.core.EngineTask;
import com.sankuai.meituan.mtlive.core.HornConfigManager;
import com.sankuai.meituan.mtlive.core.LiveEngineManager;
import com.sankuai.meituan.mtlive.core.bean.HornBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VodFeatureFlags extends BasePlayerConfig {
    /**
     * Resource ids mapped to biz type codes. getPlayerType uses this table when there is no bean,
     * or when the bean's own table is null or empty. Every entry is 3, which getPlayerType turns
     * into player type 2.
     */
    public final HashMap<String, Integer> defaultBizTypes = new HashMap<>();
    /**
     * Keyed by player type 0 to 2 and filled by initClassNames; it is null until that call.
     */
    public HashMap<Integer, String> preloadClasses;
    public HashMap<Integer, String> playerClasses;
    /**
     * Same keys as playerClasses, with engine class names as values, which loadNativeLibraries
     * instantiates. The map is raw, so its values are cast to String there.
     */
    public HashMap engineClasses;
    /**
     * The player type ids 0, 1 and 2, set by initClassNames.
     */
    public ArrayList typeIds;
    /** The engines loadNativeLibraries has made, by class name. */
    public final HashMap<String, EngineTask> engines = new HashMap<>();

    /**
     * Runs once, when Holder is first loaded. The A/B test config is loaded with the context
     * LiveEngineManager holds, so it is in place before getPlayerType can ask AbTestConfigs for a
     * provider.
     */
    public VodFeatureFlags() {
        defaultBizTypes.put("group_mov_preload_biz",3);
        defaultBizTypes.put("native_group_mov_preload_biz",3);
        defaultBizTypes.put("MTNativeShortVideo",3);
        defaultBizTypes.put("JUMP_MTNativeShortVideo",3);
        defaultBizTypes.put("MTNativeShortVideo-feed",3);
        defaultBizTypes.put("MTNativeShortVideo-search",3);
        AbTestConfigs.loadConfig(com.sankuai.meituan.mtlive.core.LiveEngineManager.getInstance().getContext());
    }

    /**
     * Returns the list stored under key in the bean's config list map. The result is null for an
     * empty or null key, for no bean, for a null or empty map, and for a key the map does not
     * hold.
     */
    public static List getConfigList(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean != null) {
            Map<String, List<Map<String, Object>>> configMap = hornBean.getConfigListMap();
            if (configMap != null && !configMap.isEmpty()) {
                List<Map<String, Object>> targetList = configMap.get(key);
                return targetList;
            }
        }
        return null;
    }

    /**
     * Null when no bean is held; otherwise the bean's default list is passed through as is.
     */
    public static List getDefaultConfigList() {
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return null;
        }
        return hornBean.getDefaultConfigList();
    }

    /**
     * 是否启用播放器管理
     */
    public static boolean isPlayerManagerEnabled() {
        // Default-on switch: true when there is no bean, no map, no key or a null value. Only a
        // stored value other than 1 turns it off, e.g. 0 or 2 gives false.
        boolean managerEnable = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return managerEnable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("player_mt_player_manager_enable")) {
            Integer intValue = switchConfig.get("player_mt_player_manager_enable");
            managerEnable = (intValue == null || intValue.equals(1));
        }
        return managerEnable;
    }

    /**
     * 断线重连时是否使用播放器的loadingend事件
     */
    public static boolean isReconnectLoadingEndEnabled() {
        // Default-off switch: only a stored value of exactly 1 gives true. A missing bean, map or
        // key, a null value, or a value such as 2 all give false.
        boolean enable = false;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("use_player_reconnect_loading_end")) {
            Integer intValue = switchConfig.get("use_player_reconnect_loading_end");
            enable = (intValue != null && intValue.equals(1));
        }
        return enable;
    }

    /**
     * 断线重连是否回调成功
     */
    public static boolean isReconnectSuccessCallbackEnabled() {
        // Default off, like isReconnectLoadingEndEnabled: true only for a stored 1.
        boolean enable = false;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("use_player_reconnect_success_callback")) {
            Integer intValue = switchConfig.get("use_player_reconnect_success_callback");
            enable = (intValue != null && intValue.equals(1));
        }
        return enable;
    }

    public static boolean isPreDecoderV2Enabled() {
        // Default off: true only when the switch holds 1.
        boolean enable = false;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("enable_player_preDecoderV2")) {
            Integer intValue = switchConfig.get("enable_player_preDecoderV2");
            enable = (intValue != null && intValue.equals(1));
        }
        return enable;
    }

    public static boolean isPreDecoderUnFirstV2Enabled() {
        // Default off: true only when the switch holds 1.
        boolean enable = false;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("enable_player_preDecoder_unFirstV2")) {
            Integer intValue = switchConfig.get("enable_player_preDecoder_unFirstV2");
            enable = (intValue != null && intValue.equals(1));
        }
        return enable;
    }

    public static boolean isUseAsyncPlayer() {
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean != null) {
            HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
            // No default-on fallback: the result is false unless the key is present and its value
            // equals 1.
            if (switchConfig != null && switchConfig.containsKey("use-player-async")) {
                return switchConfig.get("use-player-async").equals(1);
            }
        }
        return false;
    }

    /**
     * 是否上报埋点至新上报SDK
     */
    public static boolean isReporterSdkV2Enabled() {
        // Unlike the other default-on switches, a key that is present with a null value gives
        // false here. A missing bean, map or key still gives true.
        boolean enable = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("player_use_reporterSDKV2")) {
            Integer intValue = switchConfig.get("player_use_reporterSDKV2");
            enable = (intValue != null && intValue.equals(1));
        }
        return enable;
    }

    public static int getVideoFrameBlockThreshold() {
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            // 200 is returned when there is no bean, map, key or value. Any stored integer,
            // including 0 or a negative one, is returned unchanged.
            return 200;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("video_frame_block_threshold")) {
            Integer intValue = switchConfig.get("video_frame_block_threshold");
            if (intValue != null) {
                return intValue;
            }
        }
        return 200;
    }

    // 是否开启全局初始化优化
    public static boolean isGlobalInitOptEnabled() {
        // Default on: only a stored value other than 1 disables it.
        boolean globalOptEnable = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return globalOptEnable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("vod_global_init_opt_enable")) {
            Integer intValue = switchConfig.get("vod_global_init_opt_enable");
            globalOptEnable = (intValue == null || intValue.equals(1));
        }
        return globalOptEnable;
    }

    /**
     * Serialises the bean's JSON element back to JSON text with JsonElement.toString. The result
     * is null when the bean or the element is absent.
     */
    public static String getConfigJson() {
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null){
            return null;
        }
        JsonElement configJsonElement = hornBean.getConfigJson();
        if (configJsonElement == null){
            return null;
        }
        return configJsonElement.toString();
    }

    /**
     * Maps the switch to a player type: a stored 1 gives 2, and any other stored value gives 1
     * (e.g. 0 gives 1). No bean, map, key or value gives 2, so type 2 is the overall default;
     * getPlayerType ends with this value.
     */
    public static int getDefaultKs() {
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean != null) {
            HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
            if (switchConfig != null && switchConfig.containsKey("player_default_ks")) {
                Integer intValue = switchConfig.get("player_default_ks");
                if (intValue == null) {
                    return 2;
                }
                return intValue == 1 ? 2 : 1;
            }
        }
        return 2;
    }

    /**
     * 是否屏蔽vod prepare api 上报
     */
    public static boolean isPrepareApiReportDisabled() {
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean != null) {
            HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
            // The report is disabled only for a stored 1. Absence or any other value leaves it
            // enabled.
            if (switchConfig != null && switchConfig.containsKey("disable_prepare_api_report")) {
                return switchConfig.get("disable_prepare_api_report").equals(1);
            }
        }
        return false;
    }

    public static boolean isCronetInitAsync() {
        // Default on: asynchronous init unless the switch holds a value other than 1.
        boolean cronetInitAsync = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return cronetInitAsync;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("enable_player_cronet_init_async")) {
            Integer intValue = switchConfig.get("enable_player_cronet_init_async");
            cronetInitAsync = (intValue == null || intValue.equals(1));
        }
        return cronetInitAsync;
    }

    /**
     * 是否开启 ffmpeg 解码器切换
     */
    public static boolean isFfmpegDecoderSwitchEnabled() {
        // Default on: only a stored value other than 1 disables the switch.
        boolean enable = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("enable_player_ffmpeg_decoder_switch")) {
            Integer intValue = switchConfig.get("enable_player_ffmpeg_decoder_switch");
            enable = (intValue == null || intValue.equals(1));
        }
        return enable;
    }

    /**
     * Reads the business switch map rather than the general switch map, keyed by the caller's
     * name. The result is true only when that name maps to 1. It is false for an empty name, no
     * bean, or a name the map lacks.
     */
    public static boolean isEnabledFor(String name) {
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean != null && !TextUtils.isEmpty(name)) {
            HashMap<String, Integer> switchConfig = hornBean.getBusinessSwitchConfig();
            if (switchConfig != null && switchConfig.containsKey(name)) {
                Integer intValue = switchConfig.get(name);
                return intValue != null && intValue.equals(1);
            }
        }
        return false;
    }

    /**
     * 是否上报 businessId 种类
     */
    public static boolean isManagerCountBizIdsReportEnabled() {
        // Default on: only a stored value other than 1 disables this report.
        boolean enable = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("enable_player_manager_count_businessids_report")) {
            Integer intValue = switchConfig.get("enable_player_manager_count_businessids_report");
            enable = (intValue == null || intValue.equals(1));
        }
        return enable;
    }

    /**
     * 是否开启播放器管理计数上报
     */
    public static boolean isManagerCountReportEnabled() {
        // Default on, with the same rule as isManagerCountBizIdsReportEnabled.
        boolean enable = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("enable_player_manager_count_report")) {
            Integer intValue = switchConfig.get("enable_player_manager_count_report");
            enable = (intValue == null || intValue.equals(1));
        }
        return enable;
    }

    public static boolean isSingleEventReportEnabled() {
        // Default off: true only when the switch holds 1.
        boolean enable = false;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("enable_single_event_report")) {
            Integer intValue = switchConfig.get("enable_single_event_report");
            enable = (intValue != null && intValue.equals(1));
        }
        return enable;
    }

    public static boolean isTsFindStreamInfoUseKs265() {
        // Reads the bean's decoder config map, not the switch map. It is default off: true only
        // for a stored 1.
        boolean enable = false;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getDecoderConfig();
        if (switchConfig != null && switchConfig.containsKey("enable_ts_find_stream_info_use_ks265")) {
            Integer intValue = switchConfig.get("enable_ts_find_stream_info_use_ks265");
            enable = (intValue != null && intValue.equals(1));
        }
        return enable;
    }

    public static boolean isVideoRenderBytesEnabled() {
        // Default on: only a stored value other than 1 turns it off.
        boolean enable = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("player_enable_video_render_bytes")) {
            Integer intValue = switchConfig.get("player_enable_video_render_bytes");
            enable = (intValue == null || intValue.equals(1));
        }
        return enable;
    }

    public static boolean isSetVideoSurfaceAsync() {
        // Default on: asynchronous unless the switch holds a value other than 1.
        boolean async = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return async;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("player_set_video_surface_async")) {
            Integer intValue = switchConfig.get("player_set_video_surface_async");
            async = (intValue == null || intValue.equals(1));
        }
        return async;
    }

    public static boolean isVodTintTagsEnabled() {
        // Default on: only a stored value other than 1 turns it off.
        boolean enable = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("enable_vod_tint_tags")) {
            Integer intValue = switchConfig.get("enable_vod_tint_tags");
            enable = (intValue == null || intValue.equals(1));
        }
        return enable;
    }

    /**
     * 是否使用全局播放器缓存
     */
    public static boolean isGlobalPlayerCacheEnabled() {
        // Default on: only a stored value other than 1 turns it off.
        boolean enable = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return enable;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("global_player_cache")) {
            Integer intValue = switchConfig.get("global_player_cache");
            enable = (intValue == null || intValue.equals(1));
        }
        return enable;
    }

    /**
     * Null for a type without an entry. playerClasses must first be filled by initClassNames.
     */
    public String getPlayerClassName(int streamType) {
        return playerClasses.get(streamType);
    }

    /**
     * Null for a type without an entry. preloadClasses is filled by initClassNames.
     */
    public String getPreloadClassName(int streamType) {
        return preloadClasses.get(streamType);
    }

    /**
     * Chooses the player type (0, 1 or 2) for a resource id in a fixed order: a name suffix, then
     * the biz type table, then the A/B test, then getDefaultKs. The first step that decides
     * returns.
     */
    @Override
    public final int getPlayerType(int streamType, String resId) {
        // Suffixes are matched case-insensitively, so "Feed_KS" ends in "_ks" and gives 2. Both
        // the first and the third suffix give type 1.
        if (resId.toLowerCase().endsWith("_riverrun")) {
            return 1;
        }
        if (resId.toLowerCase().endsWith("_tencent")) {
            return 0;
        }
        if (resId.toLowerCase().endsWith("_system")) {
            return 1;
        }
        if (resId.toLowerCase().endsWith("_ks")) {
            return 2;
        }
        final HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        // The biz type table is consulted when there is no bean at all, or when the bean reports
        // it as enabled.
        if (hornBean == null || hornBean.isBizTypeEnabled()) {
            HashMap<String, Integer> bizTypesConfig;
            // The bean's table replaces the built-in defaults unless it is null or empty. Keys are
            // matched exactly, without the case folding used for suffixes.
            bizTypesConfig = defaultBizTypes;
            if (hornBean != null) {
                bizTypesConfig = hornBean.getBizTypeConfig();
                if (bizTypesConfig == null || bizTypesConfig.isEmpty()) {
                    bizTypesConfig = defaultBizTypes;
                }
            }
            if (bizTypesConfig.containsKey(resId)) {
                final Integer integer = bizTypesConfig.get(resId);
                // Codes map to types as 2 → 0, 3 → 2 and 1 → 1. For example, "MTNativeShortVideo"
                // with no bean finds 3 in defaultBizTypes and returns 2. Any other code falls
                // through to the A/B test step.
                if (integer == 2) {
                    return 0;
                }
                if (integer == 3) {
                    return 2;
                }
                if (integer == 1) {
                    return 1;
                }
            }
        }
        // Only resource ids listed in the bean's A/B test business ids take this step; others go
        // on to the default.
        if (hornBean != null && hornBean.isAbTestEnabled()) {
            List<String> businessIds = hornBean.getAbTestBusinessIds();
            if (businessIds != null && businessIds.contains(resId)) {
                // The provider name chosen by AbTestConfigs is looked up in the bean's A/B test
                // map. A value of 2 gives 0, 3 gives 2, and any other value gives 1.
                String providerType = AbTestConfigs.getProviderName();
                HashMap<String, Integer> abtestConfig = hornBean.getAbTestConfig();
                if (abtestConfig != null && abtestConfig.containsKey(providerType)) {
                    Integer val = abtestConfig.get(providerType);
                    if (val == 2) {
                        return 0;
                    } else if (val == 3) {
                        return 2;
                    }
                    else {
                        return 1;
                    }
                }
                // 业务命中abtest配置，但没有对应的providerType字段时，使用默认abtest配置
                return AbTestConfigs.getProviderType(streamType);
            }
        }

        // When no step decides, the type comes from the player_default_ks switch, which is 2 when
        // unset.
        return getInstance().getDefaultKs();
    }

    @Override
    public final HashMap getEngineClassMap() {
        // The raw map set by initClassNames, or null before that call.
        return engineClasses;
    }

    @Override
    public final HashMap getPlayerClassMap() {
        return playerClasses;
    }

    public String getPreloadClassNameFor(String resId) {
        if (playerClasses != null) {
            // The resource id is resolved to a type, with -1 meaning none, and the preload class
            // stored for that type is returned. The result is null when the type is -1 or
            // playerClasses is unset.
            int streamType = resolveType(resId);
            if (streamType != -1) {
                return preloadClasses.get(streamType);
            }
        }
        return null;
    }

    /**
     * The player class of the type the resId resolves to; null where it resolves to none.
     */
    public String getPlayerClassNameFor(String resId) {
        int streamType = resolveType(resId);
        return streamType != -1 ? playerClasses.get(streamType) : null;
    }

    /**
     * Whether the resId resolves to a player type of its own, other than the default one.
     */
    public boolean isTypeOverridden(int streamType, String resId) {
        int type = resolveType(resId);
        // For example, streamType 2 with a resId resolving to 1 gives true; a resId resolving to 2
        // or to -1 gives false.
        return type != -1 && type != streamType;
    }

    /**
     * Makes the named player or preload class for the resource through its (Context, String)
     * constructor; null where the class is absent or cannot be made.
     */
    public Object createInstance(Context context, String resId, String className) {
        try {
            // Needs a public constructor taking exactly (Context, String). Reflective failures,
            // including any exception the constructor throws, give null. Errors raised while
            // loading or initialising the class still propagate.
            return Class.forName(className).getConstructor(Context.class, String.class).newInstance(context, resId);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public final void initClassNames() {
        // Replaces all four fields with new objects, so calling it again drops the previous
        // contents.
        typeIds = new ArrayList();
        typeIds.add(0);
        typeIds.add(1);
        typeIds.add(2);

        engineClasses = new HashMap();
        preloadClasses = new HashMap();
        playerClasses = new HashMap();
        // Each of the types 0, 1 and 2 gets one player, one engine and one preload class name
        // under the same key.
        playerClasses.put(0, "com.sankuai.meituan.mtplayer.tx.MTTxVodPlayer");
        engineClasses.put(0, "com.sankuai.meituan.mtplayer.tx.engine.TxVodEngine");
        preloadClasses.put(0, "com.sankuai.meituan.mtplayer.tx.MTTxVodPreload");

        engineClasses.put(1, "com.sankuai.meituan.mtplayer.oneplayer.engine.OnePlayerVodEngine");
        playerClasses.put(1, "com.sankuai.meituan.mtplayer.oneplayer.OnePlayerVodPlayer");
        preloadClasses.put(1, "com.sankuai.meituan.mtplayer.oneplayer.OnePlayerPreload");

        engineClasses.put(2, "com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine");
        playerClasses.put(2, "com.sankuai.meituan.mtplayer.streamlake.StreamLakeVodPlayer");
        preloadClasses.put(2, "com.sankuai.meituan.mtplayer.streamlake.StreamLakePreload");
    }

    /**
     * Loads the native libraries of each engine the engine class map names and the build holds,
     * through LiveEngineManager. An engine is made once and kept, so a loaded one is not loaded
     * again. True when every engine made is ready.
     */
    public final synchronized boolean loadNativeLibraries() {
        boolean ready = true;
        // Iterates over the engine class names only; the player-type keys are not used here.
        for (Object name : engineClasses.values()) {
            String className = (String) name;
            EngineTask engine = engines.get(className);
            if (engine == null) {
                try {
                    // Needs a public no-argument constructor. A class that is absent or fails here
                    // is skipped and leaves ready unchanged, so if no engine can be made the
                    // result is still true.
                    engine = (EngineTask) Class.forName(className).getConstructor().newInstance();
                } catch (ReflectiveOperationException | RuntimeException e) {
                    continue;
                }
                // Cached by class name, so later calls reuse the same engine instead of making a
                // new one.
                engines.put(className, engine);
            }
            // The compound &= always evaluates its right side, so LiveEngineManager is asked about
            // every engine even after one reports not ready.
            ready &= LiveEngineManager.getInstance().isEngineReady(engine);
        }
        return ready;
    }

    /**
     * Lazy holder: INSTANCE, and with it the constructor's A/B config load, is created when
     * getInstance first touches this class. JVM class initialisation ensures this happens once
     * across threads.
     */
    public static final class Holder {
        public static final VodFeatureFlags INSTANCE = new VodFeatureFlags();
    }

    public static VodFeatureFlags getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 是否使用PlaceHolderSurface
     */
    public static boolean isPlaceholderSurfaceEnabled() {
        // Default on: true when there is no bean, map, key or value, and false only for a stored
        // value other than 1.
        boolean usePlaceHolderSurface = true;
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return usePlaceHolderSurface;
        }
        HashMap<String, Integer> switchConfig = hornBean.getSwitchConfig();
        if (switchConfig != null && switchConfig.containsKey("player_placeholder_surface_enable")) {
            Integer intValue = switchConfig.get("player_placeholder_surface_enable");
            usePlaceHolderSurface = (intValue == null || intValue.equals(1));
        }
        return usePlaceHolderSurface;
    }
}
