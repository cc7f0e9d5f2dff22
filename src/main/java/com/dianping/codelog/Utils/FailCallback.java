/*
 * Single-method callback that signals a failure, with no arguments or result.
 */
package com.dianping.codelog.Utils;

/**
 * 失败回调接口
 */
public interface FailCallback {
  void onFail();
}
