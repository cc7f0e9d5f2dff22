package com.meituan.android.httpdns;

import android.util.Log;

/**
 * Where the DNS module writes its log lines; the host app may hand its own (the tunnel log does).
 */
public interface DnsEnvironment {
    DnsEnvironment DEFAULT = new DnsEnvironment() {
        @Override
        public void log(String msg) {
            Log.d("HttpDns", msg);
        }
    };

    void log(String msg);
}
