package com.meituan.phoenix.data;

/**
 * Whether a response counts as a success, and its status code.
 */
public class ResponseResult {
    public boolean success;
    public int code;
}
