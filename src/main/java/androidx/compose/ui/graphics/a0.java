/*
 * Holds two platform calls: one reads the LTE cell signal strengths from a SignalStrength, and one
 * turns off bounds clipping on a RenderNode.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;

import java.util.List;

public final class a0 {
    /**
     * Asks the platform for the CellSignalStrengthLte entries.
     */
    public static List b(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }

    public static void c(RenderNode renderNode) {
        renderNode.setClipToBounds(false);
    }
}
