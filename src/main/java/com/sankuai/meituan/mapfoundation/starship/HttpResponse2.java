package com.sankuai.meituan.mapfoundation.starship;

import java.io.InputStream;
import java.util.Map;

/**
 * Http相应的数据类。
 */
public interface HttpResponse2 {

    /**
     * @return 获取response请求的完整url
     */
    public String url();

    /**
     * 错误码
     *
     * @return 错误码
     */
    public int code();

    /**
     * 错误信息
     *
     * @return 错误信息
     */
    public String message();

    /**
     * 获取相应头
     *
     * @return 相应头
     */
    Map<String, String> getHeaders();

    /**
     * close() closes the underlying response body. source() gives the binary stream of that body.
     */
    interface ResponseBody2 {
        /**
         * 获取二进制输入流。
         *
         * @return 二进制输入流
         */
        InputStream source();

        long contentLength();

        String contentType();

        /**
         * 关闭输入流
         */
        void close();
    }

    /**
     * 获取相应内容
     *
     * @return 相应内容
     */
    HttpResponse2.ResponseBody2 body();
}
