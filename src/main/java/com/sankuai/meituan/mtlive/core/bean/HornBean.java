/*
 * Gson fills the private fields directly by their names, since the class has no setters or
 * constructor arguments. The getters hand out those same objects, so changing a returned map
 * changes this bean. Typed maps and lists are built during parsing, while the JsonElement fields
 * keep their part of the JSON unparsed for a later reader. LiveConfig and its Threshold nest the
 * same way, each null when its key is missing.
 */
package com.sankuai.meituan.mtlive.core.bean;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's remote (horn) config as Gson reads it: switch maps of 0/1 values, the per
 * business config lists and the live player's cache thresholds. Anything absent stays null or
 * false.
 */
public class HornBean {
    /**
     * Gson must read each value as an int: 1 and 0 parse, but a value with a fractional part, such
     * as 0.5, fails the whole parse.
     */
    private HashMap<String, Integer> switchConfig;
    private HashMap<String, Integer> switches;
    private HashMap<String, Integer> businessSwitchConfig;
    private HashMap<String, Integer> decoderConfig;
    private HashMap<String, Integer> bizTypeConfig;
    private HashMap<String, Integer> abTestConfig;
    private List<String> abTestBusinessIds;
    /**
     * Values inside these maps are typed Object, so Gson returns numbers as Double: a JSON 3 reads
     * as 3.0 and must be cast to Number, not Integer.
     */
    private List<Map<String, Object>> defaultConfigList;
    private Map<String, List<Map<String, Object>>> configListMap;
    /**
     * This is kept as a raw tree; whoever reads it does its own parsing and null checks.
     */
    private JsonElement configJson;
    private boolean progressOnlyWhilePlaying;
    private boolean bizTypeEnabled;
    private boolean audioGainEnabled;
    private boolean asyncLogEnabled;
    private boolean abTestEnabled;
    private boolean mediaCodecReportEnabled;
    private boolean blockReportEnabled;
    private boolean cacheReportEnabled;
    private JsonElement miscReportConfig;
    private LiveConfig liveConfig;

    public HashMap<String, Integer> getSwitchConfig() {
        return switchConfig;
    }

    public HashMap<String, Integer> getSwitches() {
        return switches;
    }

    public HashMap<String, Integer> getBusinessSwitchConfig() {
        return businessSwitchConfig;
    }

    public HashMap<String, Integer> getDecoderConfig() {
        return decoderConfig;
    }

    public HashMap<String, Integer> getBizTypeConfig() {
        return bizTypeConfig;
    }

    public HashMap<String, Integer> getAbTestConfig() {
        return abTestConfig;
    }

    public List<String> getAbTestBusinessIds() {
        return abTestBusinessIds;
    }

    public List<Map<String, Object>> getDefaultConfigList() {
        return defaultConfigList;
    }

    public Map<String, List<Map<String, Object>>> getConfigListMap() {
        return configListMap;
    }

    public JsonElement getConfigJson() {
        return configJson;
    }

    public boolean isProgressOnlyWhilePlaying() {
        return progressOnlyWhilePlaying;
    }

    public boolean isBizTypeEnabled() {
        return bizTypeEnabled;
    }

    public boolean isAudioGainEnabled() {
        return audioGainEnabled;
    }

    public boolean isAsyncLogEnabled() {
        return asyncLogEnabled;
    }

    public boolean isAbTestEnabled() {
        return abTestEnabled;
    }

    public boolean isMediaCodecReportEnabled() {
        return mediaCodecReportEnabled;
    }

    public boolean isBlockReportEnabled() {
        return blockReportEnabled;
    }

    public boolean isCacheReportEnabled() {
        return cacheReportEnabled;
    }

    public JsonElement getMiscReportConfig() {
        return miscReportConfig;
    }

    /**
     * This is null when the config has no live section, so callers must check it before reading
     * counts or the threshold.
     */
    public LiveConfig getLiveConfig() {
        return liveConfig;
    }

    /** The live player pool's size: a default and per-device thresholds. */
    public static class LiveConfig {
        /**
         * This reads 0 when absent, the same value that Threshold treats as unset.
         */
        private int defaultCount;
        private Threshold threshold;
        private boolean enabled;
        /**
         * These are Object-valued too, so numeric entries come back as Double; only the keys are
         * typed.
         */
        private HashMap<String, Object> bizMap;
        private HashMap<String, Object> blockMap;

        public boolean isEnabled() {
            return enabled;
        }

        /** Businesses that never use the player pool, by cache key. */
        public HashMap<String, Object> getBizMap() {
            return bizMap;
        }

        /** While the pool is enabled, the businesses that may still use it, by cache key. */
        public HashMap<String, Object> getBlockMap() {
            return blockMap;
        }

        public int getDefaultCount() {
            return defaultCount;
        }

        public Threshold getThreshold() {
            return threshold;
        }

        /** Pool sizes for 32-bit processes and for high, middle and low end devices; 0 is unset. */
        public static class Threshold {
            /**
             * Gson reads this under its field name, bit32Count, not under the getter's 32Bit
             * spelling.
             */
            private int bit32Count;
            private int highCount;
            private int middleCount;
            private int lowCount;

            public int get32BitCount() {
                return bit32Count;
            }

            public int getHighCount() {
                return highCount;
            }

            public int getMiddleCount() {
                return middleCount;
            }

            public int getLowCount() {
                return lowCount;
            }
        }
    }
}
