/*
 * Every MonitorService method looks up NVLinker's monitor again on each call instead of keeping
 * it, so a monitor handed over after this object is made is used from then on. Without a monitor,
 * flush and the pv family do nothing, while getCommand falls back to the url itself. The static d
 * stands apart from the monitor: it adds to the caller's builder and logs the result.
 */
package androidx.compose.ui.graphics.colorspace;

import com.dianping.monitor.MonitorService;
import com.meituan.android.yoda.monitor.YodaLogger;

import java.util.HashMap;

import dianping.com.nvlinker.NVLinker;

/**
 * The tunnel kit's monitor, which the Shark task registers once the network library has started:
 * each report goes to the CAT monitor that the library handed to NVLinker, and is dropped while
 * there is none. Also Yoda's error log (d).
 */
public final class a_2 implements MonitorService {
    /**
     * Logs the error's message after the text in message under the tag, as Yoda's classes log.
     */
    public static void d(Exception e, StringBuilder message, String tag) {
        // Appends to the caller's builder in place, so it holds the full text afterwards too; a
        // null message is appended as "null".
        message.append(e.getMessage());
        YodaLogger.logInfo(tag, message.toString());
    }

    @Override
    public String getCommand(String url) {
        // Looked up on each call rather than cached, so this object works before and after the
        // library sets its monitor.
        MonitorService monitor = NVLinker.getMonitor();
        // With no monitor, the url itself is returned as its command.
        return monitor != null ? monitor.getCommand(url) : url;
    }

    @Override
    public void flush() {
        MonitorService monitor = NVLinker.getMonitor();
        if (monitor != null) {
            monitor.flush();
        }
    }

    /**
     * Each pv overload forwards its arguments unchanged and in the same order; they differ only in
     * the ip, extend and sample rate they pass on.
     */
    @Override
    public void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime) {
        MonitorService monitor = NVLinker.getMonitor();
        if (monitor != null) {
            monitor.pv(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime);
        }
    }

    @Override
    public void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip) {
        MonitorService monitor = NVLinker.getMonitor();
        if (monitor != null) {
            monitor.pv3(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip);
        }
    }

    @Override
    public void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip,
                    int sampleRate) {
        MonitorService monitor = NVLinker.getMonitor();
        if (monitor != null) {
            monitor.pv3(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, sampleRate);
        }
    }

    @Override
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip,
                    String extend) {
        MonitorService monitor = NVLinker.getMonitor();
        if (monitor != null) {
            monitor.pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extend);
        }
    }

    @Override
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip,
                    String extend, int sampleRate) {
        MonitorService monitor = NVLinker.getMonitor();
        if (monitor != null) {
            monitor.pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extend, sampleRate);
        }
    }

    /**
     * Carries the most detail of any report: retry count, url, method, both header maps, timing
     * and AB info, all passed through as given.
     */
    @Override
    public void pvCat(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, int retry,
                      String ip, String extend, int sampleRate, String url, String method, String inner,
                      HashMap requestHeaders, HashMap responseHeaders, String timeInfo, String abInfo) {
        MonitorService monitor = NVLinker.getMonitor();
        if (monitor != null) {
            monitor.pvCat(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, retry, ip, extend, sampleRate, url,
                    method, inner, requestHeaders, responseHeaders, timeInfo, abInfo);
        }
    }
}
