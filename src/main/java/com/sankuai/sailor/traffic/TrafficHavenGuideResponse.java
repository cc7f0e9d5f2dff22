/*
 * Gson-mapped response of the traffic guide call: the text to show, a show type, the hit strategy
 * id and source, and a free-form ext map.
 */
package com.sankuai.sailor.traffic;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

@Keep
public class TrafficHavenGuideResponse implements Serializable {
    // 页面展示文案
    @SerializedName("showContent")
    public String showContent;
    //场景信息
    @SerializedName("showType")
    public int showType;

    @SerializedName("hitStrategyId")
    public long hitStrategyId;

    @SerializedName("ext")
    public Map<String, Object> ext;


    @SerializedName("hitStrategySource")
    public String hitStrategySource;

    /**
     * Log form; hitStrategySource is left out, and a null ext prints as "null".
     */
    @Override
    public String toString() {
        return "TrafficHavenGuideResponse{" +
                "showContent='" + showContent + '\'' +
                ", showType=" + showType +
                ", hitStrategyId=" + hitStrategyId +
                ", ext=" + (ext == null ? "null" : ext.toString()) +
                '}';
    }

}
