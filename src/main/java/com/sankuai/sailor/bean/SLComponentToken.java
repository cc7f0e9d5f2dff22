package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.Map;

/**
 * component 层的 token，按名称保存原始取值
 */
@Keep
public class SLComponentToken {
    private Map<String, Object> values = Collections.emptyMap();

    /**
     * Never returns null. A null map gives an empty token.
     */
    public static SLComponentToken fromMap(Map<String, Object> data) {
        SLComponentToken token = new SLComponentToken();
        if (data != null) {
            token.values = Collections.unmodifiableMap(data);
        }
        return token;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
