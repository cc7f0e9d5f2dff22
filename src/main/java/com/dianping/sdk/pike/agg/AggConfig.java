/*
 * Immutable-by-convention settings built through Builder. Capacity is always 10 and interval
 * always 1, and name and label default to empty strings.
 */
package com.dianping.sdk.pike.agg;

import java.util.HashMap;
import java.util.Map;

public final class AggConfig {
    public String name;
    public String label;
    public HashMap extras;
    public int capacity;
    public long interval;

    public final String getLabel() {
        return this.label;
    }

    public final String getName() {
        return this.name;
    }

    public final Map<String, String> getExtras() {
        return this.extras;
    }

    public final long getInterval() {
        return this.interval;
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public static final class Builder {
        /**
         * The name and label setters ignore null, so these never become null.
         */
        public String name = "";
        public String label = "";
        public HashMap extras = new HashMap();
        /**
         * Final and fixed in the constructor, so every config this builder produces has capacity
         * 10 and interval 1.
         */
        public final int capacity;
        public final long interval;

        public Builder() {
            this.capacity = 10;
            this.interval = 1L;
        }

        public final void setLabel(String str) {
            if (str != null) {
                this.label = str;
            }
        }

        /**
         * extras is passed by reference, so later changes to the builder's map show through
         * getExtras of the built config.
         */
        public final AggConfig build() {
            AggConfig aggConfig = new AggConfig();
            aggConfig.name = this.name;
            aggConfig.label = this.label;
            aggConfig.extras = this.extras;
            aggConfig.capacity = this.capacity;
            aggConfig.interval = this.interval;
            return aggConfig;
        }

        public final void setName(String str) {
            if (str != null) {
                this.name = str;
            }
        }

        /**
         * Unlike the other setters, this accepts null, which getExtras then returns.
         */
        public final void setExtras(HashMap hashMap) {
            this.extras = hashMap;
        }
    }
}
