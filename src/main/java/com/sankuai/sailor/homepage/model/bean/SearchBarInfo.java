/*
 * Top search bar configuration: a list of rolling words, each with a type, the displayed text and
 * an icon, plus the interval between switches. HomePageInfoV2 parses it either from the top-level
 * field or through getSearchBarData.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部搜索框配置
 */
@Keep
public class SearchBarInfo implements Serializable {
    /**
     * This pins the Java serialization version, so changing it would stop earlier serialized
     * instances from being read.
     */
    private static final long serialVersionUID = 4732434094751231514L;

    /**
     * 页面滚词信息
     */
    @SerializedName("innerBoxSearchWords")
    public List<InnerBoxInfo> innerBoxSearchWords;

    /**
     * 页面滚词切换间隔
     */
    @SerializedName("showTimeInterval")
    public long showTimeInterval;

    /**
     * 页面滚词信息
     */
    @Keep
    public static class InnerBoxInfo implements Serializable {

        /**
         * 滚词类型
         */
        @SerializedName("wordType")
        public int wordType;

        /**
         * 展示的滚词
         */
        @SerializedName("showKeyWord")
        public String showKeyWord;

        /**
         * 滚词前的小图标
         */
        @SerializedName("icon")
        public String icon;
    }

}
