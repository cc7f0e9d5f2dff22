/*
 * Holds two platform calls: one reads the CDMA cell signal strengths from a SignalStrength, and
 * one sets a RenderNode's rotation about the Y axis.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.SignalStrength;

import java.util.List;

public final class f0 {
    public static List a(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthCdma.class);
    }

    public static void b(RenderNode renderNode, float f) {
        renderNode.setRotationY(f);
    }
}
