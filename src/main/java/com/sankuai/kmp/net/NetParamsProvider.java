/*
 * Bridge contract whose getParams supplies the map that NetParamsBridge.getParamsMap returns.
 */
package com.sankuai.kmp.net;

import com.sankuai.kmp.bridge.KmpBridge;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public interface NetParamsProvider extends KmpBridge {
    @NotNull
    LinkedHashMap getParams();
}
