/*
 * Immutable event payload wrapping the compass info that initialization produced; the constructor
 * stores it as given, null included.
 */
package com.sankuai.sailor.i18n.sdk.model;

import androidx.annotation.Keep;

/**
 * 罗盘初始化事件：携带初始化得到的罗盘信息
 */
@Keep
public class I18nCompassInitEventParams {
    public final I18nCompassInfo value;

    public I18nCompassInitEventParams(I18nCompassInfo value) {
        this.value = value;
    }

    public I18nCompassInfo getValue() {
        return value;
    }
}
