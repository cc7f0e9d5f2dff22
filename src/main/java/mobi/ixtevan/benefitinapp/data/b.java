/*
 * Holds eight strings from a transaction report, each read by one final single-letter getter in
 * field order, from a() for amount through h() for message.
 */
package mobi.ixtevan.benefitinapp.data;

/**
 * What a payment app reports back about a transaction.
 */
public class b {
    /**
     * Protected so that subclasses such as TransactionRecord can set them; all start as null.
     */
    protected String amount;
    protected String cardNumber;
    protected String currency;
    protected String merchant;
    protected String merchantId;
    protected String referenceNumber;
    protected String terminalId;
    protected String message;

    public final String a() {
        return amount;
    }

    public final String b() {
        return cardNumber;
    }

    public final String c() {
        return currency;
    }

    public final String d() {
        return merchant;
    }

    public final String e() {
        return merchantId;
    }

    public final String f() {
        return referenceNumber;
    }

    public final String g() {
        return terminalId;
    }

    public final String h() {
        return message;
    }
}
