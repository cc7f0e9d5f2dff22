/*
 * Supplies the loader's configuration by forwarding each per-type local thread pool size query to
 * FlexboxDDDConfig.INSTANCE; @Keep stops code shrinking from removing the class.
 */
package com.sankuai.sailor.baseadapter.flexbox;

import androidx.annotation.Keep;

import com.meituan.met.mercury.load.core.DDDConfiguration;

@Keep
public class FlexboxDDDLoaderHornServiceLoader implements DDDConfiguration {
    @Override
    public int getLocalThreadPoolSize(String type) {
        return FlexboxDDDConfig.INSTANCE.getLocalThreadPoolSize(type);
    }
}
