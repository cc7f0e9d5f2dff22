package com.sankuai.meituan.location.core.collect;

public interface ICollectModule {
}
