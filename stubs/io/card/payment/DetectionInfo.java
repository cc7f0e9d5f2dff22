// Stands in for card.io's DetectionInfo: what one camera frame showed.
package io.card.payment;

public class DetectionInfo {
    private final boolean detected;
    private final boolean predicted;
    private final CreditCard creditCard;

    DetectionInfo(boolean detected, boolean predicted, CreditCard creditCard) {
        this.detected = detected;
        this.predicted = predicted;
        this.creditCard = creditCard;
    }

    /**
     * Stored flag here; card.io derives it from edge flags.
     */
    public boolean detected() {
        return detected;
    }

    public boolean predicted() {
        return predicted;
    }

    public CreditCard creditCard() {
        return creditCard;
    }
}
