/*
 * Mutable record of one network request's result for monitoring: URL, codes, byte sizes, timing,
 * channel and string parameters, with a readable dump for logs.
 */
package com.sankuai.xm.monitor.cat;

import java.util.HashMap;

public final class CatInfo {

    public String url = "";

    public int code;

    public int httpCode = 200;

    public int requestSize;  // 请求字节数

    public int responseSize;  // 响应字节数

    public long responseTime;  // 响应时间

    public String extraData = "";

    public final HashMap<String, String> params = new HashMap<String, String>();  // 参数

    public int tunnel = -1;  // 信道

    @Override
    public String toString() {
        // The dump leaves out params, so only the scalar fields appear.
        return "CATInfo{"
                + "url='"      + url   + '\'' + ", code="         + code
                + ", httpCode="+ httpCode   + ", requestSize="   + requestSize
                + ", responseSize="+ responseSize  + ", responseTime="   + responseTime
                + ", tunnel="  + tunnel + ", extraData="    + extraData + '}';
    }
}
