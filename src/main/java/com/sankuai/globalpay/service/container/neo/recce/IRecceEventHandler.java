/*
 * One handler for a named page event, given the page context and a result Intent.
 */
package com.sankuai.globalpay.service.container.neo.recce;

import android.content.Intent;

import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

public interface IRecceEventHandler {
    void handleEvent(PageContext pageContext, Intent result);
}
