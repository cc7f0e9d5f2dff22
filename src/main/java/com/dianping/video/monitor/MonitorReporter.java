/*
 * Looks up a reporting service once, when the class loads, and then forwards monitoring values to
 * it through the static report method. The service comes from the first INetFactory that
 * ServiceLoader2 returns. A null or empty service list, a null first factory, or any Throwable
 * during the lookup leaves reporter null, and report then does nothing. The lazily built singleton
 * holds no state of its own.
 */
package com.dianping.video.monitor;

import android.text.TextUtils;

import com.meituan.android.httpdns.HttpDnsUtils;
import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

/**
 * 监控数据上报
 */
public final class MonitorReporter {

    public static final HttpDnsUtils
            reporter;

    static {
        HttpDnsUtils holder;
        try {
            final List<INetFactory> services = ServiceLoader2.load(INetFactory.class, null);
            if (services != null && services.size() > 0) {
                INetFactory mINetFactory = services.get(0);
                if (mINetFactory != null) {
                    holder = mINetFactory.getHttpDnsService();
                } else {
                    holder = null;
                }
            } else {
                holder = null;
            }
        } catch (Throwable ignore) {
            holder = null;
        }
        reporter = holder;
    }

    public static volatile MonitorReporter instance;

    /**
     * Double-checked locking: because instance is volatile, a thread that passes the first
     * unsynchronized check sees a fully constructed object.
     */
    public static MonitorReporter getInstance() {
        if (instance == null) {
            synchronized (MonitorReporter.class) {
                if (instance == null) {
                    instance = new MonitorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报监控数据
     *
     * @param category eventType
     * @param cat code
     * @param value value
     * @param referer context
     */
    public static void report(int category, int cat, long value, String referer){
        // A null or empty referer drops the value before the reporter is even consulted.
        if (TextUtils.isEmpty(referer)) {
            return;
        }
        if(reporter != null){
            reporter.reportPv(category, cat, value, referer);
        }
    }
}
