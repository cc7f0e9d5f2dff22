/*
 * Result of a dispatch: the String constructor fills result and the RecceException constructor
 * fills exception, leaving the other field null unless it is assigned later, since both fields are
 * public.
 */
package com.meituan.android.recce.events;

import com.meituan.android.recce.exception.RecceException;

/**
 * 事件分发的结果
 */
public final class RecceEventResult {

    // 异常情况的错误
    public RecceException exception;
    // 正常情况的返回值
    public String result;

    public RecceEventResult(String result) {
        this.result = result;
    }

    public final RecceException getException() {
        return this.exception;
    }

    public final String getResult() {
        return this.result;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.c.a((new StringBuilder("RecceEventResult{recceException=")).append(this.exception).append(", result='"), this.result, "");
    }

    public RecceEventResult(RecceException recceException) {
        this.exception = recceException;
    }
}
