package com.meituan.android.mrn.network;

/**
 * The MRN settings an MApi request carries: the page's own rewrite of the request, used by the
 * MApi signing step in place of its default signing.
 */
public interface MrnRequestConfig extends RequestInterceptor {
}
