// Stands in for card.io's CardScanner, a native card recogniser that is not rebuilt here: no
// frame shows a card.
package io.card.payment;

public class CardScanner {
    public CardScanner(int scanMode) {
    }

    public DetectionInfo processFrame(byte[] frameData, int width, int height) {
        return new DetectionInfo(false, false, new CreditCard());
    }
}
