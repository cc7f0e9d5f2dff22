package com.sankuai.sailor.oversea.im.cb_im.api.bean;

import com.google.gson.annotations.SerializedName;
import com.sankuai.sailor.infra.base.network.bean.IMInputBox;

import java.io.Serializable;

/**
 * What a user-to-merchant chat gets from the server: its input box state and the server time.
 */
public class CbIMCommonInfo implements Serializable {

    @SerializedName("inputBox")
    public IMInputBox inputBox;

    /**
     * The server time in milliseconds; 0 when the reply has none.
     */
    @SerializedName("currentTime")
    public long currentTime;

    /**
     * Not part of the reply: the shop of the chat, set by the caller once the reply arrives.
     */
    public transient String shopId;
}
