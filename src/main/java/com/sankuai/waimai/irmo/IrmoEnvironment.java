/*
 * Bundles app, device and user settings plus a cache-lookup callback, filled through a chained
 * Builder whose values the constructor copies once into public fields.
 */
package com.sankuai.waimai.irmo;

public class IrmoEnvironment {

    // applcation
    public int appId;
    public String appName;
    public String uuid;
    public boolean isDebug;
    public String channel;


    // user
    public String userId;
    public EnvCallback callback;

    /**
     * Copies every builder field at construction, so later setter calls on the same builder don't
     * change this instance; fields never set stay 0, null or false.
     */
    public IrmoEnvironment(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.uuid = builder.uuid;
        this.isDebug = builder.isDebug;
        this.channel = builder.channel;
        this.userId = builder.userId;
        this.callback = builder.callback;
    }

    public static class Builder {
        private int appId;
        private String appName;
        private String uuid;
        private boolean isDebug;
        private String channel;

        private String userId;
        private EnvCallback callback;

        /**
         * Each call yields a new instance, so one builder can produce several environments.
         */
        public IrmoEnvironment build() {
            return new IrmoEnvironment(this);
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCallback(EnvCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * Host-supplied lookup that returns a string for a key; the environment only stores it and
     * never calls it.
     */
    public interface EnvCallback {
        String getCache(String key);
    }
}
