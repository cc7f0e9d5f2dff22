/*
 * Mutable holder for what a recognizer read from one frame: the card number, the raw recognized
 * text, and the cropped card image that ResultCollector attaches.
 */
package com.sankuai.globalpay.feature.bankcardocr.pipeline;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.utils.CardNumberUtils;

/**
 * @classname RecognitionResult
 */
public final class RecognitionResult {
    @Nullable
    public String cardNumber;
    @Nullable
    public Bitmap cardImage;

    @Nullable
    public String rawText;

    @Nullable
    public final Bitmap getCardImage() {
        return cardImage;
    }

    public final void setCardImage(@Nullable Bitmap cardImage) {
        this.cardImage = cardImage;
    }

    /**
     * True for both a null and an empty card number; RecognizerChain uses this to reject a stored
     * result.
     */
    public final boolean isCardNumberEmpty() {
        return TextUtils.isEmpty(cardNumber);
    }

    public final boolean isCardNumberValid() {
        // The null check keeps CardNumberUtils.isValid from ever receiving null; ResultValidator
        // relies on this test.
        return cardNumber != null && CardNumberUtils.isValid(cardNumber);
    }

    @Nullable
    public final String getCardNumber() {
        return cardNumber;
    }

    public final void setCardNumber(@Nullable String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Nullable
    public final String getRawText() {
        return rawText;
    }

    public final void setRawText(@Nullable String rawText) {
        this.rawText = rawText;
    }

}
