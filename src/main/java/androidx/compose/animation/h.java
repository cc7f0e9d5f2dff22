/*
 * Stores f under name in the given sequence, then returns the inspector's properties rather than
 * that sequence.
 */
package androidx.compose.animation;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

public final class h {
    public static ValueElementSequence a(float f, ValueElementSequence sequence, String name, InspectorInfo inspectorInfo) {
        sequence.set(name, f);
        return inspectorInfo.getProperties();
    }
}
