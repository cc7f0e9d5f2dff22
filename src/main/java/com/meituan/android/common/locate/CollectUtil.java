package com.meituan.android.common.locate;

import com.sankuai.meituan.location.core.collect.ICollectUtil;

/**
 * The location collector's helper, the implementation that the service loader gives for
 * ICollectUtil (key "locate.collectUtil").
 */
public class CollectUtil implements ICollectUtil {
}
