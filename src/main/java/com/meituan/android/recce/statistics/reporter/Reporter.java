package com.meituan.android.recce.statistics.reporter;

/**
 * 数据上发送器接口,打点依赖抽象
 */

public interface Reporter {
}
