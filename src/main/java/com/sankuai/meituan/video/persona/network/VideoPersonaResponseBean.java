/*
 * Gson model for the persona service's JSON reply: a code, status and message, plus a data object
 * holding a cellarKey and a deviceInfo record. @Keep retains the class for reflection-based
 * parsing.
 */
package com.sankuai.meituan.video.persona.network;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VideoPersonaResponseBean {
    @SerializedName("code")
    public int code;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ResponseData data;

    public static final class DeviceInfo2 {
        @SerializedName("source")
        public String source;

        @SerializedName("time")
        public String time;

        /**
         * Maps the JSON key "data". The tasks treat this string as a JSON payload and parse it
         * further.
         */
        @SerializedName("data")
        public String payload;
    }

    public static final class ResponseData {
        @SerializedName("cellarKey")
        public String cellarKey;

        @SerializedName("deviceInfo")
        public DeviceInfo2 deviceInfo;
    }
}
