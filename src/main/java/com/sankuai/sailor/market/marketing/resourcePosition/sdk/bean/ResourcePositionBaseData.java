/*
 * Plain data holder for one resource position: component and template descriptors, raw JSON input
 * parameters, carousel timing, the reporting channel and show state, launch tasks and free-form
 * extension data. Keep marks these classes and their fields to be retained through code shrinking.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

@Keep
public class ResourcePositionBaseData {
    public Camp comp;//          组件信息
    public GunDamComp gunDamComp;//模板信息
    public JsonElement inputParams;//参数信息
    public int carouselTime;//轮播时间
    public boolean autoPlay;//是否自动轮播
    public String channelId;//上报渠道
    /**
     * LaunchResourceReporter sends a report only when the show state it is given equals 1.
     */
    public int launchTaskShowState;//是否暴露
    /**
     * Each task is kept as unparsed JSON.
     */
    public List<JsonElement> launchTaskList;

    public Map<String, Object> extInfo;//扩展内容，用于扩展的业务透传信息

    @Keep
    public static class Camp {
        public int comId;
        public String name;
        public String bundleUrl;
        public String versions;
    }

    @Keep
    public static class GunDamComp {
        public String bundleVersion;
        public String tags;
        public String url;
        public String md5;
        public String bundleName;
        public String version;
        public JsonElement dependencies;
        public String mach_id;
        public String dioUrl;
        public String h5BundleUrl;
    }
}
