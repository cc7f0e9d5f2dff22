package com.sankuai.sailor.data.analysis;

/**
 * 数据分析回调标记接口
 */
public interface AnalysisListener {
}
