package com.dianping.nvnetwork;

/**
 * 请求事件回调
 *
 */
public interface RequestEventListener extends NetworkCallback {

    /**
     * 请求进度
     *
     * @param request       本次请求
     * @param contentLength Content-Length
     * @param readLength    已读取的长度
     */
    void onProgress(Request request, int contentLength, int readLength);

    /**
     * 请求结束
     *
     * @param request 本次请求
     */
    void onRequestDone(Request request);
}
