/*
 * Finds a card number in a frame's raw bytes using card.io's CardScanner. It then reports to the
 * collector with offerResult, passing a RecognitionResult tagged "cardio", or with signal when
 * nothing usable was found.
 */
package com.sankuai.globalpay.feature.bankcardocr.core;

import android.text.TextUtils;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionResult;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.ResultCollector;

import io.card.payment.CardScanner;
import io.card.payment.CreditCard;
import io.card.payment.DetectionInfo;

public final class CardioRecognizer implements CardRecognizer<ScanFrame> {

    /**
     * A single scanner instance is kept and reused for every frame this recognizer receives.
     */
    public final CardScanner cardScanner = new CardScanner(1);

    @Override
    public final void recognize(ScanFrame data, ResultCollector collector) {
        DetectionInfo detectionInfo = this.cardScanner.processFrame(data.frameData, 0, 0);
        // Both a prediction and a detection are accepted; an empty card number still falls through
        // to signal.
        if (detectionInfo.predicted() || detectionInfo.detected()) {
            CreditCard creditCard = detectionInfo.creditCard();
            if (!TextUtils.isEmpty(creditCard.cardNumber)) {
                RecognitionResult result = new RecognitionResult();
                result.setCardNumber(creditCard.cardNumber);
                result.setRawText("cardio");
                collector.offerResult(result);
                return;
            }
        }
        collector.signal();
    }

}
