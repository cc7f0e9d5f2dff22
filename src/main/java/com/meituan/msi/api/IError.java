package com.meituan.msi.api;

/**
 * The error part of a negative API reply: a() is the error code, b() its kind (1 for a system
 * error, 2 for a caller or execution error).
 */
public interface IError {
    int a();

    int b();
}
