package com.sankuai.xm.network.httpurlconnection.retry;

/**
 * Callers step with hasNext and read getDelay only after it returns true.
 */
public interface RetryPolicy {

    /**
     * 设置当前序列长度索引。
     *
     * @param index 序列长度索引
     */
    void setIndex(int index);

    /**
     * 还有可使用的序列长度吗。
     *
     * @return true还有可使用的序列长度
     */
    boolean hasNext();

    /**
     * 获取当前索引延时长度。
     *
     * @return 当前索引延时长度
     */
    long getDelay();

    /**
     * 获取重试次数。
     *
     * @return 重试次数
     */
    int getRetries();
}
