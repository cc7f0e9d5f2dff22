/*
 * Contract for a handler that H5 pages call by method name.
 */
package com.meituan.android.internationalBase.moduleinterface;

public interface FinanceJsHandler {

  /**
   * h5调用时的方法名
   */
  String getMethodName();

  String getSignature();
}
