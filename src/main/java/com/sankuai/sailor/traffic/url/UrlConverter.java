package com.sankuai.sailor.traffic.url;

import android.net.Uri;

import java.util.Map;

/**
 * URL转换器接口
 * 用于标准化不同来源的URL参数或格式
 */
public interface UrlConverter {

    /**
     * 执行URL转换
     * @param url 原始URL
     * @return 转换后的URL
     */
    String convert(String url, Map<String, Object> extraParams);

    /**
     * 判断是否适用于当前URL
     * @param url 原始URL
     * @return true表示适用，false表示不适用
     */
    boolean matches(String url, Map<String, Object> extraParams);

    /**
     * 获取转换器名称，用于调试
     * @return 转换器名称
     */
    String getName();

    /**
     * 执行Uri转换
     * @param originalUri 原始URL
     * @return 转换后的URL
     */
    String convertUri(Uri originalUri);

    /**
     * 判断是否适用于当前Uri
     * @param originalUri 原始URI
     * @return true表示适用，false表示不适用
     */
    boolean matchesUri(Uri originalUri);

}
