package com.sankuai.sailor.ksi.runtime.context;

import com.meituan.msi.provider.a_2;

/**
 * sailor的文件操作外观
 */
public interface StorageContext extends a_2 {
}
