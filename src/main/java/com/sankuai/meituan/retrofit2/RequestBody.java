package com.sankuai.meituan.retrofit2;

public interface RequestBody {
    long contentLength();

    String contentType();

    void writeTo(Object p0);
}
