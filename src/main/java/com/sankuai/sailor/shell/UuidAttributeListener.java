/*
 * Receives the device UUID when GetUUID resolves it and starts attribution of type VAGUE with that
 * UUID, the context and the target page URL captured at construction.
 */
package com.sankuai.sailor.shell;

import android.content.Context;

import com.meituan.uuid.UUIDListener;
import com.sankuai.sailor.market.marketing.attribute.AttributionManager;
import com.sankuai.sailor.market.marketing.attribute.AttributionParams;
import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;

public final class UuidAttributeListener implements UUIDListener {

    public final String redirectUrl;

    public UuidAttributeListener(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    public final void notify(Context context, String uuid) {
        // The URL comes from the field set in the constructor, not from the current intent.
        final AttributionParams params = new AttributionParams(context, uuid, this.redirectUrl);
        AttributionManager.getInstance().attribute(AttributeType.VAGUE, params);
    }

}
