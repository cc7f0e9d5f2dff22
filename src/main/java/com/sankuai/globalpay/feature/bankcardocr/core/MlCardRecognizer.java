/*
 * Runs ML Kit text recognition on a frame's cropped bitmap asynchronously. The outcome reaches the
 * collector later, through MlTextSuccessListener on success or through the registered failure
 * listener, and never from recognize itself.
 */
package com.sankuai.globalpay.feature.bankcardocr.core;

import androidx.compose.ui.graphics.colorspace.h;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.internal.zzn;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.ResultCollector;

public final class MlCardRecognizer implements CardRecognizer<ScanFrame> {

    public final zzn textRecognizer = com.google.mlkit.vision.text.b.a(com.google.mlkit.vision.text.latin.a_2.c_3);

    @Override
    public final void recognize(ScanFrame data, ResultCollector sourceCollector) {
        // A null frame returns without touching the collector, so that frame produces neither a
        // result nor a signal.
        if (data != null) {
            try {
                InputImage image = InputImage.a(data.cropBitmap);
                // Pass the image to the ML Kit Vision API
                this.textRecognizer.a(image)
                        .addOnSuccessListener(new MlTextSuccessListener(this, sourceCollector))
                        .addOnFailureListener(new h(sourceCollector));
            } catch (Exception ignored) {
                // If building the image or submitting it throws synchronously, signal is sent, so
                // the collector still gets a report for this frame.
                sourceCollector.signal();
            }
        }
    }

}
