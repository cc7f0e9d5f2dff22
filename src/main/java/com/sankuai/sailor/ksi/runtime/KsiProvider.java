/*
 * Extends com.meituan.msi.provider.d with one method, commonReportParams, which returns a
 * String-to-Object map.
 */
package com.sankuai.sailor.ksi.runtime;

import java.util.Map;

public interface KsiProvider extends com.meituan.msi.provider.d {
    Map<String, Object> commonReportParams();
}
