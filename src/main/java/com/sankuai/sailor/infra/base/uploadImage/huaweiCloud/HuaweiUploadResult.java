/*
 * Models the JSON reply of the image-upload service: a code, a message and a nested data record,
 * with each field filled by Gson from its serialized name. The constructor builds the same shape
 * locally, so ImageUploader and UploadSubscriber can report failures (code -1, empty url, zero
 * size) through the same callback type used for server replies.
 */
package com.sankuai.sailor.infra.base.uploadImage.huaweiCloud;

import android.support.v4.media.c;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class HuaweiUploadResult {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * Only width, height, url and localId are set here; size stays 0, and key and storageTypeName
     * stay null.
     */
    public HuaweiUploadResult(int code, String message, int width, int height, String url, String localId) {
        this.code = code;
        this.message = message;
        Data data = new Data();
        data.width = width;
        data.height = height;
        data.url = url;
        data.localId = localId;
        this.data = data;
    }

    public static final class Data {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("size")
        public int size;
        @SerializedName("key")
        public String key;
        @SerializedName("url")
        public String url;
        @SerializedName("storageTypeName")
        public String storageTypeName;
        /**
         * UploadSubscriber overwrites this with the id the upload was requested for, whatever the
         * server sent, so callers can match results to requests.
         */
        @SerializedName("localId")
        public String localId;

        @Override
        public final String toString() {
            return c.a(new StringBuilder("Data{width=").append(this.width).append(", height=").append(this.height)
                    .append(", size=").append(this.size).append(", key='").append(this.key).append("', url='")
                    .append(this.url).append("', storageTypeName='").append(this.storageTypeName)
                    .append("', localId='"), this.localId, "");
        }
    }

    @Override
    public String toString() {
        return "HuaweiUploadResult{code=" + this.code + ", message='" + this.message + '\'' + ", data=" + this.data + '}';
    }
}
