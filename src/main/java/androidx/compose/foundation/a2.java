/*
 * Two platform shortcuts: one reads only the WCDMA cell strengths from a SignalStrength, and the
 * other sets the vertical translation of a RenderNode.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import java.util.List;

public final class a2 {
    public static List a(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthWcdma.class);
    }

    public static void c(RenderNode renderNode, float v) {
        renderNode.setTranslationY(v);
    }
}
