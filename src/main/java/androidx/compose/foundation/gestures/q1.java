/*
 * A no-argument function over a captured object b: a of 0 treats b as a Scrollable2DNode, any
 * other a as a ShaderBrushSpan, and passes it to that class's static call.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.text.platform.style.ShaderBrushSpan;

import kotlin.jvm.functions.Function0;

public final class q1 implements Function0 {
    public final int a;
    public final Object b;

    public q1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return Scrollable2DNode.b((Scrollable2DNode) this.b);
            default:
                return ShaderBrushSpan.a((ShaderBrushSpan) this.b);
        }
    }
}
