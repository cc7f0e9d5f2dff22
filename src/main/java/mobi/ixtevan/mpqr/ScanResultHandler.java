/*
 * Implements the ZXing scanner view's result callback, which receives each decoded barcode Result.
 */
package mobi.ixtevan.mpqr;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class ScanResultHandler implements ZXingScannerView.ResultHandler {

    @Override
    public void handleResult(Result rawResult) {
    }

}
