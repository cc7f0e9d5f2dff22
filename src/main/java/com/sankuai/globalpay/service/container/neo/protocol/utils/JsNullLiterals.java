package com.sankuai.globalpay.service.container.neo.protocol.utils;

import java.util.Arrays;
import java.util.List;

/**
 * 空字面量
 */
public final class JsNullLiterals {

    /**
     * null/undefined 字面量
     */
    public static final List<String> nullLiterals = Arrays.asList("null", "undefined");

}
