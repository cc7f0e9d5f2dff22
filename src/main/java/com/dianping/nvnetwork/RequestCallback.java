package com.dianping.nvnetwork;

import com.dianping.nvtunnelkit.exception.SendException;
import com.dianping.nvtunnelkit.exception.WorkThreadInterruptedException;

/**
 * 通道请求结果回调接口。
 */
public interface RequestCallback {
    /**
     * 请求开始时回调。
     *
     * @param context 请求上下文。
     */
    void onStart(RequestContext2 context);

    /**
     * 请求完成时回调。
     *
     * @param context 请求上下文。
     */
    void onFinish(RequestContext2 context);

    /**
     * 请求出错时回调。
     *
     * @param context 请求上下文。
     * @param message 错误描述。
     */
    void onError(RequestContext2 context, String message);

    /**
     * 工作线程被中断时回调。
     *
     * @param exception 中断异常。
     */
    void onInterrupted(WorkThreadInterruptedException exception);

    /**
     * 发送失败时回调。
     *
     * @param context   请求上下文。
     * @param exception 发送异常。
     */
    void onSendFailed(RequestContext2 context, SendException exception);
}
