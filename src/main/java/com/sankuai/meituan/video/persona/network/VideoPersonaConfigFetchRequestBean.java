package com.sankuai.meituan.video.persona.network;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a persona config fetch: which player kind and source, the device's chip and
 * model, and the config text.
 */
@Keep
public final class VideoPersonaConfigFetchRequestBean {
    @SerializedName("type")
    public final String type;

    @SerializedName("source")
    public final String source;

    @SerializedName("soc")
    public final String soc;

    @SerializedName("model")
    public final String model;

    @SerializedName("data")
    public final String data;

    public VideoPersonaConfigFetchRequestBean(String type, String source, String soc, String model, String data) {
        this.type = type;
        this.source = source;
        this.soc = soc;
        this.model = model;
        this.data = data;
    }
}
