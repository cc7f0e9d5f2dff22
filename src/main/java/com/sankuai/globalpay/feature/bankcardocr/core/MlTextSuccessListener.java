/*
 * Serves two roles, depending on what the constructor receives. As an ML Kit success listener it
 * holds a recognizer and a ResultCollector. As a loader completion listener it holds a location
 * listener and a request, which it forwards to OldMTLocationManager. On success it searches for a
 * card number in two passes. The first pass takes the longest digit run of each element from b(),
 * and accepts it if it has 12 to 19 digits, a() is non-null and the number is valid. The second
 * pass gathers digits across the whole text from a(). Either way, the method ends with offerResult
 * or signal.
 */
package com.sankuai.globalpay.feature.bankcardocr.core;

import androidx.loader.content.Loader;

import com.google.android.gms.tasks.OnSuccessListener;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.dynamiclayout.utils.CardNumberUtils;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionResult;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.ResultCollector;
import com.sankuai.meituan.location.api.MTLocationListener;
import com.sankuai.meituan.location.api.MTLocationRequest;
import com.sankuai.meituan.location.old.OldMTLocationManager;

public final class MlTextSuccessListener implements OnSuccessListener, Loader.OnLoadCompleteListener {

    /**
     * The fields are typed as Object so one class can hold either set; the cast in each callback
     * decides which set is read.
     */
    public final Object recognizer;
    public final Object callback;

    public MlTextSuccessListener(Object recognizer, Object callback) {
        this.recognizer = recognizer;
        this.callback = callback;
    }

    @Override
    public void onLoadComplete(Loader loader, Object result) {
        OldMTLocationManager.onLocationLoaded((MTLocationListener) this.recognizer, (MTLocationRequest) this.callback, loader, (MtLocation) result);
    }

    @Override
    public final void onSuccess(Object result) {
        com.google.mlkit.vision.text.a_2 visionText = (com.google.mlkit.vision.text.a_2) result;
        ResultCollector collector = (ResultCollector) this.callback;
        RecognitionResult bankCardResult = new RecognitionResult();
        // The result is tagged "ml" before any number is known, and the same object is offered
        // from either pass.
        bankCardResult.setRawText("ml");
        // Iterate through blocks to find bank card numbers
        for (com.google.mlkit.vision.text.a_2.e line : visionText.b()) {
            String text = line.c();

            // Remove all whitespace from the text
            String textWithoutSpaces = text.replaceAll("\\s+", "");

            // Elements with no digit are skipped before the run search.
            if (textWithoutSpaces.matches(".*\\d.*")) {
                String cardNumber = null;

                int maxLength = 0;
                int currentLength = 0;
                int startIndex = -1;

                // 遍历文本字符
                for (int i = 0; i < textWithoutSpaces.length(); i++) {
                    char c = textWithoutSpaces.charAt(i);

                    if (Character.isDigit(c)) {
                        if (currentLength == 0) {
                            startIndex = i;
                        }
                        currentLength++;
                    } else {
                        // 检查当前数字串是否是最长的
                        if (currentLength > maxLength) {
                            // Only a strictly longer run replaces the best one, so between two
                            // equal runs the earlier wins: "4111x4111" keeps the first "4111".
                            maxLength = currentLength;
                            cardNumber = textWithoutSpaces.substring(startIndex, startIndex + maxLength);
                        }
                        currentLength = 0;
                    }
                }

                // 在循环结束后再次检查最后一个数字串
                if (currentLength > maxLength) {
                    // A run that reaches the end of the string is compared only here. For
                    // "ab1234567890123456", the 16-digit run is taken at this check.
                    cardNumber = textWithoutSpaces.substring(startIndex, startIndex + currentLength);
                }

                // The first element that passes every check wins and the method returns; an
                // element that fails moves the loop on to the next element.
                if (cardNumber != null && cardNumber.length() >= 12 && cardNumber.length() <= 19
                        && line.a() != null && CardNumberUtils.isValid(cardNumber)) {
                    bankCardResult.setCardNumber(cardNumber);
                    collector.offerResult(bankCardResult);
                    return;
                }
            }
        }
        String fullText = visionText.a();
        fullText.replaceAll("[^0-9]", "");
        // Collect digits from the start, stopping once more than four other characters separate them
        StringBuilder digits = new StringBuilder();
        int lastDigitIndex = -1;
        int gap = 0;
        // Non-digits before the first digit never stop the scan, because lastDigitIndex is still
        // -1. For example, "4111 1111 1111 1111" has one-character gaps and yields all 16 digits,
        // while "12-----34" stops after "12" because five characters separate the runs.
        for (int i = 0; i < fullText.length(); i++) {
            char c = fullText.charAt(i);
            if (!Character.isDigit(c)) {
                gap++;
                continue;
            }
            if (lastDigitIndex != -1 && gap > 4) {
                break;
            }
            digits.append(c);
            lastDigitIndex = i;
            gap = 0;
        }
        String cardNumber = digits.toString();
        // If more than 19 digits were collected, only the first 19 are kept for validation.
        if (cardNumber.length() > 19) {
            cardNumber = cardNumber.substring(0, 19);
        }
        // Only a number that passes CardNumberUtils.isValid is offered; otherwise the collector
        // gets signal instead.
        if (!CardNumberUtils.isValid(cardNumber)) {
            collector.signal();
            return;
        }
        bankCardResult.setCardNumber(cardNumber);
        collector.offerResult(bankCardResult);
    }

}
