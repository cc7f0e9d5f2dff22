package com.sankuai.sailor.ksi.runtime.context;

import com.meituan.msi.page.IPage;

/**
 * sailor的页面外观
 */
public interface PageContext extends IPage {
}
