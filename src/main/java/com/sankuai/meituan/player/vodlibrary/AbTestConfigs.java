/*
 * Holds process-wide player switches and config strings taken from AB test experiments, with
 * defaults kept in static fields until loadConfig runs. loadConfig queries each experiment in turn
 * through the AB test manager and writes a field only when it can read a value for it. The getters
 * return whatever the last load left, so a caller that reads before any load sees the defaults:
 * false, null, or the "mtlive_provider_mt" provider name. Each experiment is read on its own, so a
 * missing group or a failed read leaves the other fields untouched.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.sankuai.meituan.abtestv2.ABTestManager;
import com.sankuai.meituan.abtestv2.ABTestManager2;
import com.sankuai.meituan.abtestv2.mode.ABTestGroup;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;
import com.sankuai.meituan.abtestv2.utils.ABTestUtils;

import java.util.HashMap;

public final class AbTestConfigs {
    /**
     * Flags default to false until loadConfig sets them from their experiment.
     */
    public static boolean enableAudioBalance;
    public static boolean enableForceRender;
    public static boolean enableLogan;
    public static boolean enableSingleLog;
    /**
     * Volatile, so a value written by loadConfig on one thread is visible to getters on another;
     * null until loaded.
     */
    public static volatile String playerManagerConfig;
    public static volatile String cronetMediaConfig;
    /**
     * Guards the pre-init route experiment so it is read at most once per process, even when
     * loadConfig is called again.
     */
    public static boolean preInitRouteLoaded;
    /**
     * Default provider, kept when the provider strategy comes back empty.
     */
    public static String providerName = "mtlive_provider_mt";
    public static boolean enableAsyncInit;
    public static boolean enableTsFindStreamInfoKs265;

    public static String getProviderName() {
        return providerName;
    }

    public static boolean isAsyncInitEnabled() {
        return enableAsyncInit;
    }

    public static boolean isForceRenderEnabled() {
        return enableForceRender;
    }

    /**
     * Maps the provider name to a number: "mtlive_provider_mt" gives 1, "mtlive_provider_tx" gives
     * 0 and "mtlive_provider_ks" gives 2. Any other name, such as an unexpected strategy value,
     * returns defaultType unchanged.
     */
    public static int getProviderType(int defaultType) {
        if ("mtlive_provider_mt".equals(providerName)) {
            return 1;
        }
        if ("mtlive_provider_tx".equals(providerName)) {
            return 0;
        }
        if ("mtlive_provider_ks".equals(providerName)) {
            return 2;
        }
        return defaultType;
    }

    public static boolean isKs265Enabled() {
        return enableTsFindStreamInfoKs265;
    }

    public static boolean isLoganEnabled() {
        return enableLogan;
    }

    public static boolean isSingleLogEnabled() {
        return enableSingleLog;
    }

    public static String getPlayerManagerConfig() {
        return playerManagerConfig;
    }

    public static String getCronetMediaConfig() {
        return cronetMediaConfig;
    }

    public static boolean isAudioBalanceEnabled() {
        return enableAudioBalance;
    }

    @NonNull
    public static Pair<String, String> getProviderConfigPair() {
        // The first element is the experiment key that providerName is read from, so the pair
        // records which key produced the current provider.
        return new Pair<>("ab_group_mtlive_provider_config", providerName);
    }

    /**
     * A null context skips everything and leaves all fields as they were. Apart from
     * cronetMediaConfig, a field is overwritten only when its value is read successfully.
     */
    public static void loadConfig(Context context) {
        if (context != null) {
            String provider = ((ABTestManager) ABTestManager2.getInstance(context)).getStrategy("ab_group_mtlive_provider_config");
            // An empty or null strategy keeps the previous provider, so the default survives when
            // the experiment has no value.
            if (!TextUtils.isEmpty(provider)) {
                providerName = provider;
            }
            ABTestGroup managerGroup = ((ABTestManager) ABTestManager2.getInstance(context)).getExperiment("ab_arena_vod_player_manager_config_22");
            if (managerGroup != null) {
                HashMap<String, ABTestStrategyExtraBean> extras = managerGroup.extras;
                if (extras != null && extras.containsKey("player_manager_config")) {
                    ABTestStrategyExtraBean bean = extras.get("player_manager_config");
                    // Only a bean whose paramType is 5 and whose value is a String is taken;
                    // anything else leaves playerManagerConfig as it was.
                    if (bean != null && bean.paramType == 5) {
                        Object paramValue = bean.paramValue;
                        if (paramValue instanceof String) {
                            playerManagerConfig = (String) paramValue;
                        }
                    }
                }
            }
            ABTestGroup forceRenderGroup = ((ABTestManager) ABTestManager2.getInstance(context)).getExperiment("ab_arena_callback_forcerender");
            if (forceRenderGroup != null) {
                HashMap extras = forceRenderGroup.extras;
                if (extras != null) {
                    // Any exception from reading or casting an extra is swallowed, so a malformed
                    // value leaves enableForceRender unchanged.
                    try {
                        if (extras.containsKey("enable")) {
                            Boolean enable = (Boolean) ABTestUtils.getValue(extras, "enable", Boolean.class);
                            // A null result keeps the previous flag instead of being unboxed.
                            if (enable != null) {
                                enableForceRender = enable;
                            }
                        }
                        if (extras.containsKey("enableDecode")) {
                            Boolean enableDecode = (Boolean) ABTestUtils.getValue(extras, "enableDecode", Boolean.class);
                        }
                        if (extras.containsKey("strategy")) {
                            Integer strategy = (Integer) ABTestUtils.getValue(extras, "strategy", Integer.class);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            // Assigned on every call with whatever the strategy returns, unlike providerName, so
            // an empty result replaces an earlier value.
            cronetMediaConfig = ((ABTestManager) ABTestManager2.getInstance(context)).getStrategy("ab_arena_mtcronet_media_config_android");
            if (!preInitRouteLoaded) {
                // Set before the experiment is read, so even a failed read counts as the single
                // attempt.
                preInitRouteLoaded = true;
                ABTestGroup preInitGroup = ((ABTestManager) ABTestManager2.getInstance(context)).getExperiment("ab_arena_vod_player_pre_init_route_load");
                if (preInitGroup != null) {
                    HashMap extras = preInitGroup.extras;
                    if (extras != null) {
                        try {
                            if (extras.containsKey("enable")) {
                                Boolean enable = (Boolean) ABTestUtils.getValue(extras, "enable", Boolean.class);
                            }
                            if (extras.containsKey("async")) {
                                Boolean async = (Boolean) ABTestUtils.getValue(extras, "async", Boolean.class);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
            }
            ABTestGroup cronetInitGroup = ((ABTestManager) ABTestManager2.getInstance(context)).getExperiment("ab_arena_player_cronet_init_async");
            if (cronetInitGroup != null) {
                HashMap extras = cronetInitGroup.extras;
                if (extras != null) {
                    try {
                        if (extras.containsKey("strategy")) {
                            Boolean strategy = (Boolean) ABTestUtils.getValue(extras, "strategy", Boolean.class);
                            // Only a non-null value changes enableAsyncInit.
                            if (strategy != null) {
                                enableAsyncInit = strategy;
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            try {
                // True only when the strategy equals the literal "shiyanzu1"; any other value,
                // including null, turns the flag off. If the lookup throws, the flag keeps its
                // previous value.
                enableLogan = "shiyanzu1".equals(((ABTestManager) ABTestManager2.getInstance(context)).getStrategy("ab_arena_vod_logan_async"));
            } catch (Exception unused) {
            }
            try {
                // Same rule as enableLogan, checked against a different strategy key.
                enableSingleLog = "shiyanzu1".equals(((ABTestManager) ABTestManager2.getInstance(context)).getStrategy("ab_arena_vodSingleLog_1752475635794"));
            } catch (Exception unused) {
            }
            ABTestGroup threadsGroup = ((ABTestManager) ABTestManager2.getInstance(context)).getExperiment("ab_arena_preload_multi_threads");
            if (threadsGroup != null) {
                HashMap extras = threadsGroup.extras;
                if (extras != null) {
                    try {
                        if (extras.containsKey("threads")) {
                            Integer threads = (Integer) ABTestUtils.getValue(extras, "threads", Integer.class);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            ABTestGroup preloadBytesGroup = ((ABTestManager) ABTestManager2.getInstance(context)).getExperiment("ab_arena_player_set_preload_bytes");
            if (preloadBytesGroup != null) {
                HashMap extras = preloadBytesGroup.extras;
                if (extras != null) {
                    try {
                        if (extras.containsKey("preload4G")) {
                            Integer preload4G = (Integer) ABTestUtils.getValue(extras, "preload4G", Integer.class);
                        }
                        if (extras.containsKey("preloadwifi")) {
                            Integer preloadWifi = (Integer) ABTestUtils.getValue(extras, "preloadwifi", Integer.class);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            ABTestGroup audioBalanceGroup = ((ABTestManager) ABTestManager2.getInstance(context)).getExperiment("ab_arena_audio_balance");
            if (audioBalanceGroup != null) {
                HashMap extras = audioBalanceGroup.extras;
                if (extras != null) {
                    try {
                        if (extras.containsKey("enableAudioBalance")) {
                            Boolean audioBalance = (Boolean) ABTestUtils.getValue(extras, "enableAudioBalance", Boolean.class);
                            // Only a non-null value changes enableAudioBalance.
                            if (audioBalance != null) {
                                enableAudioBalance = audioBalance;
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            ABTestGroup ks265Group = ((ABTestManager) ABTestManager2.getInstance(context)).getExperiment("ab_arena_ts_find_stream_info_use_ks265");
            if (ks265Group != null) {
                HashMap extras = ks265Group.extras;
                if (extras != null) {
                    try {
                        if (extras.containsKey("enable_ts_find_stream_info_use_ks265")) {
                            // The value is unboxed directly, so a null value throws inside the try
                            // and the catch leaves the flag as it was.
                            enableTsFindStreamInfoKs265 = (Boolean) ABTestUtils.getValue(extras, "enable_ts_find_stream_info_use_ks265", Boolean.class);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }
}
