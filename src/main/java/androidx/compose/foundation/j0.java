package androidx.compose.foundation;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import com.alvotia.internal.El;
import com.alvotia.internal.ytD$lx;

/**
 * Acts both as a color-space transfer function and as a run callback.
 */
public final class j0 implements DoubleFunction, El {
    @Override
    public void run() {
        ytD$lx.bNK();
    }

    /**
     * Sets the flag under str, then returns the inspector's properties rather than the sequence
     * passed in.
     */
    public static ValueElementSequence a(boolean z, ValueElementSequence valueElementSequence, String str,
                                         InspectorInfo inspectorInfo) {
        valueElementSequence.set(str, z);
        return inspectorInfo.getProperties();
    }

    /**
     * Appends z as "true" or "false" after s.
     */
    public static String b(String s, boolean z) {
        return new StringBuilder(s).append(z).toString();
    }

    @Override
    public double invoke(double v) {
        return ColorSpaces.d(v);
    }
}
