/*
 * Errors the container reports, each pairing a numeric code with a Chinese message.
 */
package com.meituan.android.knb.protocol;

import java.util.Locale;

/**
 * Some messages repeat. CONTAINER_START_UP_FAIL and CONTAINER_TERMINATE_ERROR share one text, as
 * do BRIDGE_CONTEXT_ERROR and BRIDGE_CHANNEL_INIT_CONTEXT_ERROR, so only the code or the constant
 * tells them apart.
 */
public enum KnbError {
  OPEN_LINK_ERROR(210005, "打开链接异常"),
  URL_SET_ID_MATCH_ERROR(213021, "URL_SET_ID匹配错误"),
  MAIN_DOC_LOAD_ERROR(220002, "页面加载异常"),
  INVALID_URI_ERROR(220003, "URL解析异常"),
  CONTAINER_START_UP_FAIL(220025, "未知错误"),

  SSL_ERROR(221001, "SSL异常"),
  SUB_RESOURCE_LOAD_ERROR(221002, "资源加载异常"),
  MAIN_DOC_HTTP_ERROR(221024, "HTTPS资源加载异常"),

  HOST_NOT_ON_WHITELIST(222001, "禁止此域名加载"),
  ONLY_HTTPS_WEB(222002, "仅支持HTTPS加载"),
  CONTAINER_TERMINATE_ERROR(223013, "未知错误"),

  OFFLINE_RESOURCE_LOAD_ERROR(231008, "离线化资源加载异常"),
  OFFLINE_PARSE_ERROR(232001, "离线化资源解析异常"),

  BRIDGE_API_NOT_IMPLEMENTED(240020, "桥API未实现"),
  BRIDGE_CONTEXT_ERROR(240022, "上下文异常"),

  BASIC_LIBRARY_LOAD_ERROR(250008, "基础库获取异常"),
  BASIC_LIBRARY_INJECTION_ERROR(250010, "基础库注入异常"),
  BRIDGE_CHANNEL_INIT_CONTEXT_ERROR(250022, "上下文异常"),

  PRERENDER_TIMEOUT_DESTROYED(290011, "预渲染超时销毁"),
  PRERENDER_LOAD_TIMEOUT(290012, "预渲染加载超时"),
  PRERENDER_KEEP_ALIVE_ERROR(293010, "预渲染心跳异常"),

  DOM_CACHE_LOAD_ERROR(2110008, "DOM快照加载错误"),
  DOM_CACHE_MAIN_LOAD_ERROR(2111024, "DOM缓存快照真实主文档加载失败"),
  REQUEST_GUARD_SERVER_ERROR(2121028, "主文档预请求触发降级"),
  REQUEST_GUARD_DEGRADE_ERROR(2121029, "主文档预请求降级失败");

  public final int code;
  public final String message;

  KnbError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public final int getCode() {
    return code;
  }

  public final String getMessage() {
    return message;
  }

  @Override
  public final String toString() {
    // Locale.CHINA only fixes how %d is formatted; for example, SSL_ERROR prints as
    // KnbError{code=221001, message='SSL异常'}.
    return String.format(Locale.CHINA, "KnbError{code=%d, message='%s'}", code, message);
  }
}
