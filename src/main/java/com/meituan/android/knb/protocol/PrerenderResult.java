/*
 * Outcomes of a prerender request, each with a message for the caller. CALL_SUCCESS is the success
 * value; the others name why a request was refused, such as TASK_EXISTS when an instance is
 * already present.
 */
package com.meituan.android.knb.protocol;

/**
 * 预渲染结果
 */
public enum PrerenderResult {

  CALL_SUCCESS("预渲染触发成功"),
  PRERENDER_DISABLED("预渲染已禁用"),
  INVALID_PARAMS("无效参数"),
  INVALID_URL("无效URL"),
  INVALID_URL_SET_ID("无效URL_SET_ID"),
  URL_NOT_MATCHED("URL_SET_ID无法精确匹配"),
  TASK_EXISTS("预渲染实例已存在");

  public final String message;

  PrerenderResult(String message) {
    this.message = message;
  }

  public final String getMessage() {
    return message;
  }
}
