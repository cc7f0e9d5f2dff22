/*
 * Scanner view subclass that adds no behaviour of its own and only forwards the context and XML
 * attribute set to BarcodeScannerView.
 */
package mobi.ixtevan.mpqr.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class MpqrBarcodeScannerView extends BarcodeScannerView {

    public MpqrBarcodeScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
