/*
 * Serializable push message model. Its @SerializedName keys fix the JSON names Gson uses, so
 * fields can be renamed without changing the wire format. @Keep stops shrinking from removing
 * them.
 */
package com.sankuai.sailor.infra.middleware.push;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class PushMessage implements Serializable {

    /**
     * push消息ID
     */
    @SerializedName("pushmsgid")
    public String pushmsgid;

    /**
     * push批次ID
     */
    @SerializedName("groupid")
    public String groupid;

    /**
     * 主消息内容
     */
    @SerializedName("content")
    public String content;

    /**
     * 主消息标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 消息跳转的地址
     */
    @SerializedName("url")
    public String url;

    /**
     * 前台角标数
     */
    @SerializedName("badgenum")
    String badgenum;

    /**
     * app申请的appid
     */
    @SerializedName("appname")
    public String appname;

    /**
     * Numeric here, unlike the String expired field in OceanPushElement.
     */
    @SerializedName("expired")
    public long expired;

    /**
     * 给设备分配的TokenId
     */
    @SerializedName("pushtoken")
    public String pushtoken;

    /**
     * 推送消息的渠道
     */
    @SerializedName("channel")
    public String channel;

    /**
     * 通知透传内容
     */
    @SerializedName("passthrough")
    String passthrough;

    /**
     * 扩展信息
     */
    @SerializedName("extra")
    public PushExtra extra;

    /**
     * Returns null in every case and never reads the extra field, which is typed as the
     * member-less PushExtra.
     */
    public Object getExtra() {
        return null;
    }
}
