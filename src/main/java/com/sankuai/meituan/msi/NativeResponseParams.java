package com.sankuai.meituan.msi;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * The answer of getNativeParams: the native values that a web page asks for, by name.
 */
@Keep
public class NativeResponseParams {
    public HashMap<String, Object> nativeParams;
}
