// Stands in for card.io's CreditCard (io.card.payment, not served by Maven): a recognised card.
package io.card.payment;

public class CreditCard {
    public String cardNumber;
}
