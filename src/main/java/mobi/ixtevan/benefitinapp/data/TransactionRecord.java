/*
 * Fills in the protected fields that b declares, one setter per field, and b's single-letter
 * getters read them back.
 */
package mobi.ixtevan.benefitinapp.data;

/**
 * A transaction as the payment app reported it, filled in field by field.
 */
public class TransactionRecord extends b {
    /**
     * Each setter stores its string as given, with no parsing or checks; a field that is never set
     * stays null when it is read.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
