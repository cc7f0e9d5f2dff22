// Stands in for the barcodescanner library's ZXingScannerView; only its result handler type is
// used.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.Result;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZXingScannerView extends BarcodeScannerView {
    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }
}
