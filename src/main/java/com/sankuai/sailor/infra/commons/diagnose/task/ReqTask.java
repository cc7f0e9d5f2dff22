/*
 * Issues one HTTP probe to a URL and packages the status code, optional headers and body, and
 * elapsed time into a ReqResult. The type string chooses the request: "api" sends a POST, anything
 * else a GET, and "img" leaves headers and body out of the result.
 */
package com.sankuai.sailor.infra.commons.diagnose.task;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.diagnose.bean.ReqResult;
import com.sankuai.sailor.infra.commons.diagnose.util.HttpProbe;

public final class ReqTask extends DiagnoseTask {
    public final String url;
    public final String type;

    public ReqTask(String type, String url) {
        this.url = url;
        this.type = type;
    }

    @Override
    public final Object call() throws Exception {
        long start = System.currentTimeMillis();

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The third argument is true only for "api", the same condition that picks POST.
        HttpProbe.Result httpResult = HttpProbe.request(url, "api".equals(type) ? "POST" : "GET", "api".equals(type));
        long time = System.currentTimeMillis() - start;
        String timeStr = time + "";
        TunnelLogger.logWithTag("SailorNetDiagnose", "ReqTask " + url + " cost time: " + timeStr);
        ReqResult result = new ReqResult();
        result.url = url;
        result.httpCode = httpResult.code;
        // For image probes only the code and time are kept; headers and body stay at their
        // defaults.
        if (!"img".equals(type)) {
            result.headers = httpResult.headers;
            result.body = httpResult.body.toString();
        }
        // The time is the wall-clock span of the request in milliseconds, measured before the log
        // line is written.
        result.time = time;
        return result;
    }
}
