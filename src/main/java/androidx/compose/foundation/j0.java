/*
 * Writes one boolean under a name into a value sequence, then returns the property sequence of the
 * inspector.
 */
package androidx.compose.foundation;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

/**
 * Static helpers for inspector properties and log text.
 */
public final class j0 {
    public static ValueElementSequence a(boolean z, ValueElementSequence valueElementSequence, String str,
                                         InspectorInfo inspectorInfo) {
        valueElementSequence.set(str, z);
        return inspectorInfo.getProperties();
    }

    public static String b(String s, boolean z) {
        // Example: b("enabled=", true) returns "enabled=true".
        return new StringBuilder(s).append(z).toString();
    }
}
