/*
 * Defines a final module-scoped event named onCreateView that carries its originating context.
 */
package com.meituan.android.dynamiclayout.controller.event;

import android.content.Context;

public final class CreateViewEvent extends Event2 {

    public CreateViewEvent(Context originContext) {
        super("onCreateView", EventScope.MODULE, originContext);
    }
}
