/*
 * Attribute carrying a caller-supplied amount string and its length string, with the fixed string
 * "54".
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class TransactionAmount extends Attribute {
    public TransactionAmount(String currencyPaid, String length){
        super("MpqrObject Amount", currencyPaid, length, "54");
    }
}
