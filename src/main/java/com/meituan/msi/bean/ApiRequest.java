package com.meituan.msi.bean;

/**
 * A call as a container hands it to ApiPortal: when it was made, and the call's text. The text is
 * the front end's JSON ({"name", "scope", "args", "callbackId", ...}) or a bare API name; the
 * container's own custom data, when it gives some, stands for the call's "customData".
 */
public final class ApiRequest {
    public final long timestamp;
    public final String apiName;
    public final String protocol;
    public final String customData;

    ApiRequest(Builder builder) {
        this.timestamp = builder.timestamp;
        this.apiName = builder.apiName;
        this.protocol = builder.protocol;
        this.customData = builder.customData;
    }

    public String getCustomData() {
        return customData;
    }

    public static final class Builder {
        long timestamp;
        String apiName;
        String protocol;
        String customData;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        /**
         * The protocol of the call; without one, a scope starting with "ksi" makes it a KSI call
         * and any other an MSI call.
         */
        public Builder setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
