/*
 * Turns a finished lookup's event into one babel log named "httpdns_error", with the event's info
 * and a map holding its host and error type.
 */
package com.meituan.android.httpdns.business;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.httpdns.DnsEvent;
import com.meituan.android.httpdns.IDnsListener;

import java.util.HashMap;

/**
 * Reports each lookup that failed to babel; successful lookups are not reported.
 */
public class DefaultDnsListener implements IDnsListener {
    @Override
    public void onDnsEvent(DnsEvent event) {
        // An event with no error type counts as a success, so nothing is logged.
        if (event == null || event.errorType == null) {
            return;
        }
        HashMap<String, Object> optional = new HashMap<>();
        optional.put("host", event.host);
        optional.put("errorType", event.errorType);
        Babel.log("httpdns_error", event.getInfo(), optional);
    }
}
