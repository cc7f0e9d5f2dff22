package com.sankuai.sailor.ksi.runtime.context;

import com.meituan.msi.provider.e;

/**
 * sailor的sp操作外观
 */
public interface PreferencesContext extends e {
}
