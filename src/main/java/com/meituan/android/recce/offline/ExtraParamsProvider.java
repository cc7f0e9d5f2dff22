/*
 * Declares a single method that supplies a map of extra parameters.
 */
package com.meituan.android.recce.offline;

import java.util.Map;

/**
 * 扩展参数
 */
public interface ExtraParamsProvider {
    Map getExtraParams();
}
