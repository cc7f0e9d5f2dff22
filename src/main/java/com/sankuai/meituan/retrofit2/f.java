package com.sankuai.meituan.retrofit2;

/** The outcome callback of an asynchronous call under its short name; the same as g. */
public interface f<T> extends g<T> {
}
