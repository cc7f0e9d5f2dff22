/*
 * Captures one owner whose type depends on the kind and forwards it, with the argument, to a
 * helper. Kind 0 pairs a String with a SemanticsPropertyReceiver for CanvasKt.c. Kind 1 passes an
 * AndroidTextContextMenuToolbarProvider and the uncast input to
 * AndroidTextContextMenuToolbarProvider.h. Any other kind pairs a Placeable with a PlacementScope
 * for TextStringSimpleNode.b.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class h0 implements Function1 {
    public final int a;
    public final Object b;

    public h0(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return CanvasKt.c((String) b, (SemanticsPropertyReceiver) input);
            }
            case 1:
            {
                return AndroidTextContextMenuToolbarProvider.h(
                        (AndroidTextContextMenuToolbarProvider) b,
                        input);
            }
            default:
            {
                return TextStringSimpleNode.b((Placeable) b, (Placeable.PlacementScope) input);
            }
        }
    }
}
