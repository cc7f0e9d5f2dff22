/*
 * Defines a final module-scoped event named onDetach that carries its originating context.
 */
package com.meituan.android.dynamiclayout.controller.event;

import android.content.Context;

public final class DetachEvent extends Event2 {

    public DetachEvent(Context originContext) {
        super("onDetach", EventScope.MODULE, originContext);
    }
}
