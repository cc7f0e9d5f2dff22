/*
 * Serializable wrapper exposing the userAddressDto JSON object as an untyped string-keyed map
 * under Gson's field name.
 */
package com.sankuai.sailor.baseadapter.locate.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 用户地址信息模型
 */
@Keep
public class UserAddressInfo implements Serializable {
    private static final long serialVersionUID = -8307402309272890420L;
    @SerializedName("userAddressDto")
    public Map<String, Object> userAddressMap;
}
