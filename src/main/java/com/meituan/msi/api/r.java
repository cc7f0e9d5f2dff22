package com.meituan.msi.api;

/**
 * The callback of a synchronous call. b() tells whether the reply has already been given, d()
 * takes the reply JSON of the value the API method returned.
 */
public interface r<T> extends c<T> {
    boolean b();

    void d(String json);
}
