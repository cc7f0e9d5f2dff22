/*
 * Request body for the status refresh call; it carries only the location, which Gson writes under
 * the key "location".
 */
package com.sankuai.sailor.homepage.k3.model.preheat;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.sankuai.sailor.baseadapter.location.LocationParam;

/**
 * k3 首页请求参数
 */
@Keep
public class NuclearRefreshRequestParam {
    @SerializedName("location")
    public LocationParam location;

    public NuclearRefreshRequestParam(LocationParam locationParam) {
        this.location = locationParam;
    }
}
