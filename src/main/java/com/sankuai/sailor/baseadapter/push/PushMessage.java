/*
 * Holds one push message as Gson reads it from JSON, each field bound to its own key; @Keep stops
 * shrinking from renaming fields and so breaking those bindings.
 */
package com.sankuai.sailor.baseadapter.push;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

@Keep
public class PushMessage implements Serializable {
    @SerializedName("pushmsgid")
    public String pushmsgid;

    @SerializedName("groupid")
    public String groupid;

    @SerializedName("appname")
    public String appname;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("url")
    public String url;

    @SerializedName("badgenum")
    public String badgenum;

    @SerializedName("channel")
    public String channel;

    /**
     * A raw Map, so Gson fills it with its default types: nested objects become maps and numbers
     * become Double.
     */
    @SerializedName("extra")
    public Map extra;

    @SerializedName("passthrough")
    public String passthrough;

    @SerializedName("pushtoken")
    public String pushtoken;

    @SerializedName("country")
    public String country;

    /**
     * Primitive, so an absent key leaves it at 0.
     */
    @SerializedName("expired")
    public long expired;
}
