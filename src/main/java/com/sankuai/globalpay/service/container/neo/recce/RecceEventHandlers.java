/*
 * Factory that maps an event name to its handler: the bank card OCR name requires its module to be
 * installed, and any other name gets a handler that does nothing.
 */
package com.sankuai.globalpay.service.container.neo.recce;

import android.content.Intent;

import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

public final class RecceEventHandlers {
    public static IRecceEventHandler createEventHandler(String name) {
        // Switching on a String throws NullPointerException when name is null.
        switch (name) {
            case "BANK_CARD_OCR":
                if (GPModuleService.getInstance().isBankOcrModuleInstalled()) {
                    return (IRecceEventHandler) com.sankuai.meituan.serviceloader.c.load(IRecceEventHandler.class, name).get(0);
                } else {
                    // A missing module fails with an exception rather than falling back to the
                    // no-op handler.
                    throw new GPModuleService.NoModuleException();
                }
            default:
                return new NoopEventHandler();
        }
    }
    public static final class NoopEventHandler implements IRecceEventHandler {

        @Override
        public final void handleEvent(PageContext context, Intent result) {

        }
    }
}
