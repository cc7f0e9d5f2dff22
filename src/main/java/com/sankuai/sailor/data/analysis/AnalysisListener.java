package com.sankuai.sailor.data.analysis;

import java.util.HashMap;

/**
 * 数据分析回调接口
 */
public interface AnalysisListener {
    boolean isDebug();

    void onEvent(String eventName, HashMap map);

    /**
     * Called when analysis is asked for before initialize.
     */
    void onFallback();
}
