package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.RetrofitRequest;

import java.io.IOException;

/**
 * One exchange with the transport.
 */
public interface RawCall {
    RetrofitRequest request();

    RawResponse execute() throws IOException;

    void cancel();

    interface Factory {
        RawCall get(RetrofitRequest request);
    }

    /** A factory that talks to the network itself. */
    interface RawCallFactory extends Factory {
    }
}
