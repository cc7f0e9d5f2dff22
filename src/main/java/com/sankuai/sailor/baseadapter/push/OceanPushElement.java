/*
 * Data holder for one push message's fields, such as id, title, content, token and badge count,
 * plus an untyped extra map.
 */
package com.sankuai.sailor.baseadapter.push;

import android.support.annotation.Keep;

import java.util.Map;

@Keep
public class OceanPushElement {
    String pushmsgid;
    String title;
    String content;
    String channel;
    String url;
    String sound;
    String expired;
    String groupid;
    String appname;
    String passthrough;
    String pushtoken;
    String badgenum;
    Map extra;
}
