/*
 * A report record made through Builder: chained calls set its fields on the builder, and build()
 * copies them into a new Log. The category, tag, value, details and optional map are read through
 * getters, while the flags and ts are public fields.
 */
package com.meituan.android.common.kitefly;

import java.util.HashMap;
import java.util.Map;

/**
 * One report record: its channel (category), tag, value, details and optional fields.
 */
public final class Log {
    private final String category;
    private final String tag;
    private final Number value;
    private final String details;
    private final Map<String, Object> optional;
    /**
     * The four flags are copied from the builder and are false unless their builder method was
     * called.
     */
    public final boolean generalChannel;
    public final boolean newLog;
    public final boolean localLog;
    public final boolean networkOnly;
    /**
     * Time in milliseconds when build() ran, not when the builder was made.
     */
    public final long ts;

    Log(Builder b) {
        this.category = b.category;
        this.tag = b.tag;
        this.value = b.value;
        this.details = b.details;
        // This is the builder's own copy of the map; getOptional returns this same object, so a
        // change made through it changes the record.
        this.optional = b.optional;
        this.generalChannel = b.generalChannel;
        this.newLog = b.newLog;
        this.localLog = b.localLog;
        this.networkOnly = b.networkOnly;
        this.ts = System.currentTimeMillis();
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public Number getValue() {
        return value;
    }

    public String getDetails() {
        return details;
    }

    public Map<String, Object> getOptional() {
        return optional;
    }

    @Override
    public String toString() {
        // The flags and ts are left out of this text.
        return "Log{category=" + category + ", tag=" + tag + ", value=" + value + ", details=" + details
                + ", optional=" + optional + "}";
    }

    /** Builds a record; the argument is its details. */
    public static final class Builder {
        String category;
        String tag;
        Number value;
        String details;
        Map<String, Object> optional;
        boolean generalChannel;
        boolean newLog;
        boolean localLog;
        boolean networkOnly;

        /**
         * The details passed here can be replaced later through details().
         */
        public Builder(String details) {
            this.details = details;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Sets the value that getCategory returns.
         */
        public Builder reportChannel(String category) {
            this.category = category;
            return this;
        }

        /**
         * The long is boxed to a Long; for example, value(1L) stores Long 1, and the double form
         * stores a Double.
         */
        public Builder value(long value) {
            this.value = value;
            return this;
        }

        public Builder value(double value) {
            this.value = value;
            return this;
        }

        public Builder value(Number value) {
            this.value = value;
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        public Builder optional(Map<String, ?> optional) {
            // The entries are copied into a new HashMap, so a later change to the caller's map
            // does not reach the record; null clears the map.
            this.optional = optional == null ? null : new HashMap<String, Object>(optional);
            return this;
        }

        public Builder generalChannelStatus(boolean general) {
            this.generalChannel = general;
            return this;
        }

        public Builder newLogStatus(boolean newLog) {
            this.newLog = newLog;
            return this;
        }

        public Builder lv4LocalStatus(boolean local) {
            this.localLog = local;
            return this;
        }

        /** The record goes out only over the network, never kept locally. */
        public Builder network() {
            // Once set, no builder method clears this flag.
            this.networkOnly = true;
            return this;
        }

        /**
         * Each call makes a separate Log with its own timestamp, and the builder can be used again
         * afterwards.
         */
        public Log build() {
            return new Log(this);
        }
    }
}
