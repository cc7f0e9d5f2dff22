package com.sankuai.sailor.market.marketing.monitor.flow;

import android.content.Context;

import java.util.HashMap;

/**
 * Called on every tracked event. If one provider throws, only that provider is skipped.
 */
public interface ExtraParamsProvider {
    /**
     * 提供额外的参数填充到上报流程数据中.
     *
     * @param context context
     * @return 额外的参数集合
     */
    HashMap provideParams(Context context);
}
