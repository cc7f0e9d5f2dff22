/*
 * Defines a final module-scoped event named onBind that carries its originating context.
 */
package com.meituan.android.dynamiclayout.controller.event;

import android.content.Context;

public final class BindEvent extends Event2 {

    public BindEvent(Context originContext) {
        super("onBind", EventScope.MODULE, originContext);
    }
}
