/*
 * Defines a final module-scoped event named onAttach that carries the context it came from.
 */
package com.meituan.android.dynamiclayout.controller.event;

import android.content.Context;

public final class AttachEvent extends Event2 {

    public AttachEvent(Context originContext) {
        super("onAttach", EventScope.MODULE, originContext);
    }
}
