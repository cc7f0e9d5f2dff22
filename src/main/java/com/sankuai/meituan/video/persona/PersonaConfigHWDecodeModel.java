package com.sankuai.meituan.video.persona;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The hardware decoding a device supports, for on-demand and live playback; stored and uploaded
 * as JSON.
 */
@Keep
public final class PersonaConfigHWDecodeModel {
    @SerializedName("config")
    public Config config;

    public PersonaConfigHWDecodeModel() {
    }

    public PersonaConfigHWDecodeModel(VodHwPlayerConfig vod, LiveHwPlayerConfig live) {
        this.config = new Config();
        this.config.vod = vod;
        this.config.live = live;
    }

    @Keep
    public static final class Config {
        @SerializedName("vod")
        public VodHwPlayerConfig vod;

        @SerializedName("live")
        public LiveHwPlayerConfig live;
    }

    /** Hardware decoding for on-demand video: whether to use it, how many decoders, size limits. */
    @Keep
    public static final class VodHwPlayerConfig {
        @SerializedName("vodMaxCnt")
        public int vodMaxCnt;
        @SerializedName("useVod264Hw")
        public int useVod264Hw;
        @SerializedName("useHls264Hw")
        public int useHls264Hw;
        @SerializedName("useVod265Hw")
        public int useVod265Hw;
        @SerializedName("useHls265Hw")
        public int useHls265Hw;
        @SerializedName("widthLimit264Hw")
        public int widthLimit264Hw;
        @SerializedName("heightLimit264Hw")
        public int heightLimit264Hw;
        @SerializedName("widthLimit265Hw")
        public int widthLimit265Hw;
        @SerializedName("heightLimit265Hw")
        public int heightLimit265Hw;
    }

    /** Hardware decoding for live video: how many decoders and size limits. */
    @Keep
    public static final class LiveHwPlayerConfig {
        @SerializedName("hwMaxCnt")
        public int hwMaxCnt;
        @SerializedName("widthLimit264Hw")
        public int widthLimit264Hw;
        @SerializedName("heightLimit264Hw")
        public int heightLimit264Hw;
        @SerializedName("widthLimit265Hw")
        public int widthLimit265Hw;
        @SerializedName("heightLimit265Hw")
        public int heightLimit265Hw;
    }
}
