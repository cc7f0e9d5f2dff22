/*
 * Stateless one-argument callback whose kind picks both the helper and the input type. Kind 0
 * takes a Dp for VectorConvertersKt.k, kind 1 a Float for AnchoredDraggableDefaults.a, kind 2 a
 * View for ComposeInputMethodManager_androidKt.a, and any other kind a RulerScope for BadgeKt.e.
 * An input of the wrong type throws ClassCastException.
 */
package androidx.compose.animation.core;

import android.view.View;

import androidx.compose.foundation.gestures.AnchoredDraggableDefaults;
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager_androidKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.ui.layout.RulerScope;
import androidx.compose.ui.unit.Dp;

public final class w0 implements kotlin.jvm.functions.Function1 {
    public final int a;

    public w0(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return VectorConvertersKt.k((Dp) input);
            }
            case 1:
            {
                return AnchoredDraggableDefaults.a((Float) input);
            }
            case 2:
            {
                return ComposeInputMethodManager_androidKt.a((View) input);
            }
            default:
            {
                return BadgeKt.e((RulerScope) input);
            }
        }
    }
}
