/*
 * Gson target for a lookup result: the matched strategy id, the content to show, its type code and
 * a free-form ext map.
 */
package com.sankuai.sailor.homepage.traffic;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

@Keep
public class TrafficHavenGuideResponse implements Serializable {

    // 命中策略id
    @SerializedName("hitStrategyId")
    public long hitStrategyId;

    @SerializedName("showContent") // 内容信息
    public String showContent;

    @SerializedName("showType")  // 类型
    public int showType;

    /**
     * Values take Gson's default types, so JSON numbers arrive as Double.
     */
    @SerializedName("ext")
    public Map<String, Object> ext;
}
