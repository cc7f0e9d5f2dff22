/*
 * Declares no methods, so it places no requirements on implementers.
 */
package com.sankuai.meituan.skyeye.library.core;

public interface ReportListener {
}
