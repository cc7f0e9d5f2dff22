/*
 * Turns any probe error into false so one failed URL cannot end observeInternetReachable with an
 * error.
 */
package com.sankuai.sailor.infra.commons.utils;

import rx.functions.Func1;

/**
 * 将探测过程中的异常映射为 false
 */
public final class ThrowableToFalseFunc implements Func1<Throwable, Boolean> {
    @Override
    public Boolean call(Throwable throwable) {
        return false;
    }
}
