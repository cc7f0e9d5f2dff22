/*
 * Event payload pairing the compass info before a change with the one after; both are fixed at
 * construction, while fromType is a mutable int left at 0 until a caller sets it.
 */
package com.sankuai.sailor.i18n.sdk.model;

import androidx.annotation.Keep;

/**
 * 罗盘变化事件：携带变化前后的罗盘信息
 */
@Keep
public class I18nCompassChangeEventParams {
    public final I18nCompassInfo oldCompassInfo;

    public final I18nCompassInfo valueCompassInfo;

    /**
     * 变化来源
     */
    public int fromType;

    public I18nCompassChangeEventParams(I18nCompassInfo oldCompassInfo, I18nCompassInfo valueCompassInfo) {
        this.oldCompassInfo = oldCompassInfo;
        this.valueCompassInfo = valueCompassInfo;
    }

    public I18nCompassInfo getOldCompassInfo() {
        return oldCompassInfo;
    }

    public I18nCompassInfo getValueCompassInfo() {
        return valueCompassInfo;
    }
}
