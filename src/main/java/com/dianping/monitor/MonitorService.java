package com.dianping.monitor;

import java.util.HashMap;

/**
 * A CAT monitor: page views of commands (pv: time, command, network, tunnel, code, request bytes,
 * response bytes, response time; pv3 adds the ip, pv4 the extra field, and each a sample rate in
 * percent), the command name of a URL, and flush.
 */
public interface MonitorService {
    String getCommand(String url);

    void flush();

    void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime);

    void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip);

    void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip, int sampleRate);

    void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip, String extend);

    void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip, String extend, int sampleRate);

    void pvCat(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, int retry,
               String ip, String extend, int sampleRate, String url, String method, String inner,
               HashMap requestHeaders, HashMap responseHeaders, String timeInfo, String abInfo);
}
