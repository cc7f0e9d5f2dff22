package com.meituan.msi.bean;

/**
 * The reply of an API that answers without data.
 */
public final class EmptyResponse implements g {
    public static final EmptyResponse INSTANCE = new EmptyResponse();

    private EmptyResponse() {
    }
}
