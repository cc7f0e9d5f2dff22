package com.sankuai.sailor.ksi.runtime.context;

import com.meituan.msi.dispather.d;

/**
 * sailor的事件分发外观
 */
public interface DispatcherContext extends d {
}
