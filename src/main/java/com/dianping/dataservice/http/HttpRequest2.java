package com.dianping.dataservice.http;

import org.apache.http.NameValuePair;
import com.dianping.dataservice.RequestInfo;

import java.util.List;

/**
 * An HTTP request of the data service: method, headers and a timeout in milliseconds (0 for the
 * service's default).
 */
public interface HttpRequest2 extends RequestInfo {
    String method();

    List<NameValuePair> headers();

    long timeout();
}
