package com.meituan.android.mrn.network;

import com.dianping.nvnetwork.Request;

/**
 * Rewrites an MApi request before it is sent, in place of the default signing, and gives the
 * request to send.
 */
public interface RequestInterceptor {
    Request intercept(Request request);
}
