package com.sankuai.meituan.msi;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

/**
 * The request of sendScrollStateTime: the page, when its scroll started and ended (0 when not
 * yet), and the extra values and tags to report with it.
 */
@Keep
public class ScrollStateParams {
    public String pageNickname;
    public long scrollStartTime;
    public long scrollEndTime;
    public JsonObject extra;
    public JsonObject tags;
}
