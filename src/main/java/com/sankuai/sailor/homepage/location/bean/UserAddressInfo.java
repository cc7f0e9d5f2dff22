/*
 * Wraps the userAddressDto JSON object as a loose map, so Gson fills it without a fixed schema.
 */
package com.sankuai.sailor.homepage.location.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

@Keep
public class UserAddressInfo implements Serializable {

    /**
     * Pinned so Java serialization does not derive a new ID whenever the class changes.
     */
    private static final long serialVersionUID = -8307402309272890420L;

    @SerializedName("userAddressDto")
    public Map<String, Object> userAddressMap;
}
