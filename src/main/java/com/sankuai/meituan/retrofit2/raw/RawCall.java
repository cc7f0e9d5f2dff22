package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.RetrofitRequest;

import java.io.IOException;

/**
 * One exchange with the transport.
 */
public interface RawCall extends a_2 {
    RetrofitRequest request();

    RawResponse execute() throws IOException;

    void cancel();

    interface Factory extends a_2.a_3 {
        RawCall get(RetrofitRequest request);

        @Override
        default RawCall get(com.sankuai.meituan.retrofit2.e0 request) {
            return get((RetrofitRequest) request);
        }
    }

    /** A factory that talks to the network itself. */
    interface RawCallFactory extends Factory {
    }
}
