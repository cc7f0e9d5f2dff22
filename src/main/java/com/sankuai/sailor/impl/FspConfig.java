/*
 * Extends IFFPConfig only to supply the Horn configuration name "sailor_c_fsp_v2"; all other
 * behaviour is inherited.
 */
package com.sankuai.sailor.impl;

import com.meituan.android.common.weaver.impl.IFFPConfig;

public final class FspConfig extends IFFPConfig {

    /**
     * 返回horn配置名
     *
     * @return hornConfigName
     */
    @Override // com.meituan.android.common.weaver.impl.IFFPConfig
    public final String hornConfigName() {
        return "sailor_c_fsp_v2";
    }
}
