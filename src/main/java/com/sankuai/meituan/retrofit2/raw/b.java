package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.HttpCall;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.m0;

import java.util.List;

/**
 * What an interceptor hands back: status, headers and body of one exchange.
 */
public interface b extends RawCallResponse, HttpCall.CallResponse {
    String reason();

    List<NameValuePair> headers();

    m0 body();
}
