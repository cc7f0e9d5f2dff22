/*
 * Scanner view that, when constructed, creates a ZXing MultiFormatReader and hands it a hint map.
 * The map's POSSIBLE_FORMATS entry is the shared static list of thirteen barcode formats. A static
 * initializer fills that list once, before any instance exists.
 */
package mobi.ixtevan.mpqr.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public class MpqrZXingScannerView extends MpqrBarcodeScannerView {
    /**
     * Public, static and mutable. The same list object goes into each view's hints, so any change
     * made to it before construction affects every view built afterwards.
     */
    public static final ArrayList<BarcodeFormat> supportedFormats = new ArrayList<BarcodeFormat>();
    static {
        supportedFormats.add(BarcodeFormat.UPC_A);
        supportedFormats.add(BarcodeFormat.UPC_E);
        supportedFormats.add(BarcodeFormat.EAN_13);
        supportedFormats.add(BarcodeFormat.EAN_8);
        supportedFormats.add(BarcodeFormat.RSS_14);
        supportedFormats.add(BarcodeFormat.CODE_39);
        supportedFormats.add(BarcodeFormat.CODE_93);
        supportedFormats.add(BarcodeFormat.CODE_128);
        supportedFormats.add(BarcodeFormat.ITF);
        supportedFormats.add(BarcodeFormat.CODABAR);
        supportedFormats.add(BarcodeFormat.QR_CODE);
        supportedFormats.add(BarcodeFormat.DATA_MATRIX);
        supportedFormats.add(BarcodeFormat.PDF_417);
    }

    public MpqrZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // An EnumMap keyed by DecodeHintType, the key type that ZXing's setHints expects; only the
        // format hint is set.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, supportedFormats);
        multiFormatReader.setHints(hints);
    }
}
