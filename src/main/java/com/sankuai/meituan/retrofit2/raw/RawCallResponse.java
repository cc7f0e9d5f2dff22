package com.sankuai.meituan.retrofit2.raw;

public interface RawCallResponse {
    int code();

    String url();
}
