package com.meituan.msi.log;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;

import java.util.HashMap;

/**
 * 日志打印
 */
public interface LogWriter {


    /**
     * 打印日志信息
     */
    void info(String msg);

    /**
     * 打印日志信息2
     */
    void warning(String msg);


    /**
     * 返回记录异常信息的字符串
     */
    String formatThrowable(Throwable throwable);


    void logResponseFailure(ApiResponse<?> response);

    void logResponseInfo(ApiResponse<?> response);

    /**
     * 将请求的内容存储到map里面
     *
     * @param logMap  日志信息
     * @param request request 调用API的请求内容
     */
    void appendRequestInfo(HashMap logMap, ApiRequest request);

    /**
     * 将自定义参数存储到map里面
     *
     * @param requestInfoMap 日志信息
     */
    void appendParams(HashMap requestInfoMap);

    /**
     * Returns the request as text; MsiLogger.formatRequest hands this value back unchanged.
     */
    String formatRequest(ApiRequest<?> request);
}
