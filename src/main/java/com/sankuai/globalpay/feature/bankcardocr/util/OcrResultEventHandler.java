/*
 * Forwards an OCR result from an Intent to the page container. The card number extra is wrapped as
 * {status: success, type: OCR, data: {card_number}} and passed as the single argument of the
 * GP_BANK_CARD_RECOGNIZE_RESULT call.
 */
package com.sankuai.globalpay.feature.bankcardocr.util;

import android.content.Intent;

import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.container.neo.recce.IRecceEventHandler;

import java.util.HashMap;
import java.util.Map;

public class OcrResultEventHandler implements IRecceEventHandler {

    @Override
    public final void handleEvent(PageContext pageContext, Intent intent) {
        if (intent == null) {
            return;
        }
        String cardNumber = intent.getStringExtra("extra_card_number");
        intent.getStringExtra("extra_expiry_date");
        
        Map<String, Object> params = new HashMap<>();
        params.put("status", "success");
        params.put("type", "OCR");
        
        Map<String, String> data = new HashMap<>();
        data.put("card_number", cardNumber);
        params.put("data", data);

        // Without a page context or container lifecycle the map is built but never delivered. A
        // missing card number extra is sent as a null value.
        if (pageContext != null && pageContext.getContainerLifecycle() != null) {
            pageContext.getContainerLifecycle().executeRust("GP_BANK_CARD_RECOGNIZE_RESULT", new Object[]{params});
        }
    }
}
