/*
 * Plain holder for push message fields. The fields are package-private and kept by @Keep so
 * shrinking neither removes nor renames them.
 */
package com.sankuai.sailor.infra.middleware.push;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class OceanPushElement {

    /**
     * push消息ID
     */
    String pushmsgid;

    /**
     * push批次ID
     */
    String groupid;

    /**
     * 主消息内容
     */
    String content;

    /**
     * 主消息标题
     */
    String title;

    /**
     * 消息跳转的地址
     */
    String url;

    /**
     * 前台角标数
     */
    String badgenum;

    /**
     * app申请的appid
     */
    String appname;

    /**
     * Held as a String here, unlike the long expired field in PushMessage.
     */
    String expired;

    /**
     * 给设备分配的TokenId
     */
    String pushtoken;

    /**
     * 推送消息的渠道
     */
    String channel;

    /**
     * 提示音
     */
    String sound;

    /**
     * 通知透传内容
     */
    String passthrough;

    /**
     * A raw Map, with no key or value types declared.
     */
    Map extra;
}
