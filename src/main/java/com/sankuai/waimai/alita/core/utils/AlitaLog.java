/*
 * Log entries are assembled on a Builder whose setters each return the builder for chaining; build
 * copies tag, level, business and type into final fields and hands over the builder's details map
 * itself.
 */
package com.sankuai.waimai.alita.core.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * One log entry: the module (tag) that wrote it, its level, business, type and details.
 */
public final class AlitaLog {
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, ERROR
    }

    public final String module;
    public final LogLevel level;
    public final String biz;
    public final String type;
    public final Map<String, Object> details;

    /**
     * The tag becomes module; details is the builder's own map, so details added to the builder
     * after build also appear in entries already built from it.
     */
    public AlitaLog(Builder builder) {
        this.module = builder.tag;
        this.level = builder.level;
        this.biz = builder.bizName;
        this.type = builder.type;
        this.details = builder.details;
    }

    public final Map<String, Object> getDetails() {
        return details;
    }

    public static final class Builder {
        /**
         * Left unset, an entry has tag "alita" and level INFO, while business and type stay null.
         */
        public String tag = "alita";
        public LogLevel level = LogLevel.INFO;
        public String bizName;
        public String type;
        public final Map<String, Object> details = new HashMap<>();

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setBizName(String bizName) {
            this.bizName = bizName;
            return this;
        }

        public Builder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Merges rather than replaces: a null map is ignored, and a key already present takes the
         * new value.
         */
        public Builder setDetails(Map<String, ?> details) {
            if (details != null) {
                this.details.putAll(details);
            }
            return this;
        }

        public Builder addDetail(String key, Object value) {
            this.details.put(key, value);
            return this;
        }

        public AlitaLog build() {
            return new AlitaLog(this);
        }
    }
}
