package com.sankuai.meituan.mtimageloader.utils;

/**
 * A result callback typed by resource; implementations get either the resource or a failure
 * signal.
 */
public interface ResourceCallback<R> {
    /**
     * 资源就绪
     *
     * @param resource 资源
     */
    void onResourceReady(R resource);

    /**
     * 请求失败
     */
    void onFailed();
}
