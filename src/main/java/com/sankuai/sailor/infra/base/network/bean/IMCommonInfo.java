/*
 * Root of the chat page data that Gson builds from JSON, nesting title, banner, input box and
 * delivery task objects plus a list of preset message strings; every nested type is also
 * Serializable.
 */
package com.sankuai.sailor.infra.base.network.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class IMCommonInfo implements Serializable {

    /**
     * A fixed UID keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 2212092525809277629L;

    @SerializedName("title")
    public IMTitleBar title;

    @SerializedName("stateBar")
    public IMBanner stateBar;

    @SerializedName("inputBox")
    public IMInputBox inputBox;

    @SerializedName("courierBanner")
    public IMBanner courierBanner;

    @SerializedName("deliveryTaskDTO")
    public IMDeliveryTaskInfo deliveryTaskDTO;

    @SerializedName("commonMessage")
    public List<String> commonMessage;

}
