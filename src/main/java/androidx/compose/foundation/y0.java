/*
 * Zero-argument callback over the captured object b, with five branches chosen by tag a. In order,
 * b is a magnifier node, a text context menu session, a Compose State, an Animatable and, for tag
 * 4 or above, an anchored draggable state.
 */
package androidx.compose.foundation;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.internal.AnchoredDraggableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class y0 implements Function0<Object> {
    public final int a;
    public final Object b;

    public y0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return MagnifierNode.a((MagnifierNode) b);
            case 1:
                return DefaultTextContextMenuDropdownProvider_androidKt.a((TextContextMenuSession) b);
            case 2:
                return NavigationItemKt.e((State) b);
            case 3:
                return SearchBarKt.d((Animatable) b);
            // This AnchoredDraggableState is the material3 internal class from the import, not the
            // one in the gestures package, so a gestures-package state stored in b fails the cast.
            default:
                return AnchoredDraggableState.a((AnchoredDraggableState) b);
        }
    }
}
