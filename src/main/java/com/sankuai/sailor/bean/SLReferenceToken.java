package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.Map;

/**
 * reference 层的 token，按名称保存原始取值
 */
@Keep
public class SLReferenceToken {
    private Map<String, Object> values = Collections.emptyMap();

    /**
     * Never returns null. A null map gives an empty token.
     */
    public static SLReferenceToken fromMap(Map<String, Object> data) {
        SLReferenceToken token = new SLReferenceToken();
        if (data != null) {
            token.values = Collections.unmodifiableMap(data);
        }
        return token;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
