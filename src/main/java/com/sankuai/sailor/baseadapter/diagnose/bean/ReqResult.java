/*
 * Holds one HTTP request's outcome: status code, time taken, URL, response headers keyed by name
 * with possibly several values each, and the body text.
 */
package com.sankuai.sailor.baseadapter.diagnose.bean;

import android.support.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class ReqResult {
    /**
     * http状态码
     */
    public int httpCode;
    /**
     * 耗时
     */
    public long time;
    /**
     * 请求url
     */
    public String url;
    /**
     * http返回响应头
     */
    public Map<String, List<String>> headers;
    /**
     * http返回响应正文
     */
    public String body;
}
