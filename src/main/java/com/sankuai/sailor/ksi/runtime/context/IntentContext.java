package com.sankuai.sailor.ksi.runtime.context;

import com.meituan.msi.context.j;

/**
 * Ksi上下文外观
 */
public interface IntentContext extends j {
}
