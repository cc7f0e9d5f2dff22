// Stands in for the barcodescanner library's BarcodeScannerView (me.dm7, not served as a jar): the
// frame a camera preview would show in. No camera runs on this host.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BarcodeScannerView extends FrameLayout {
    public BarcodeScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
