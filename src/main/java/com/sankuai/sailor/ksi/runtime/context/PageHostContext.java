package com.sankuai.sailor.ksi.runtime.context;

import com.meituan.msi.context.i;

/**
 * sailor的页面容器外观
 */
public interface PageHostContext extends i {
}
