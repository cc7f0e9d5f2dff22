package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.e0;

import java.io.IOException;

/**
 * One exchange with the transport, made by a call factory ({@link a_3}).
 */
public interface a_2 {
    e0 request();

    c execute() throws IOException;

    void cancel();

    interface a_3 {
        a_2 get(e0 request);
    }
}
