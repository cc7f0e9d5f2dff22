package com.sankuai.meituan.retrofit2;

public interface f<T> {
}
