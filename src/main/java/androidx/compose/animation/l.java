/*
 * An identity visual transformation: filter returns the text unchanged with an identity offset
 * mapping, so cursor positions map one to one.
 */
package androidx.compose.animation;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

public final class l implements VisualTransformation {
    public static int a(int i, int i2, boolean z) {
        // Folds a boolean into a hash as (hash of z + i) * i2.
        return (Boolean.hashCode(z) + i) * i2;
    }

    @Override
    public TransformedText filter(AnnotatedString text) {
        return new TransformedText(text, OffsetMapping.Companion.getIdentity());
    }
}
