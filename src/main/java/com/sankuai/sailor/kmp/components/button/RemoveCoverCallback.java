/*
 * Function1 callback that, once the indication's cover value reaches exactly 1.0, clears the
 * pressed flag, requests a redraw and launches a ResetCoverCoroutine in the indication's coroutine
 * scope; it returns Unit in every case.
 */
package com.sankuai.sailor.kmp.components.button;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.node.DrawModifierNodeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.f;

public final class RemoveCoverCallback implements Function1 {
    public final SelectorIndication.DefaultDebugIndicationInstance indication;

    public RemoveCoverCallback(SelectorIndication.DefaultDebugIndicationInstance indication) {
        this.indication = indication;
    }

    @Override
    public final Object invoke(Object object) {
        Animatable animatable = (Animatable) object;
        // This is an exact float comparison, so a cover value still short of 1.0, such as 0.99,
        // leaves the indication untouched.
        if (((Number) this.indication.cover.getValue()).floatValue() == 1.0f) {
            this.indication.pressed = false;
            DrawModifierNodeKt.invalidateDraw(this.indication);
            f.c(this.indication.getCoroutineScope(), null, null, new ResetCoverCoroutine(this.indication, null), 3);
        }
        return Unit.INSTANCE;
    }
}
