/*
 * Wraps a currency code string as an Attribute with the fixed strings "03" and "53".
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class TransactionCurrencyCode extends Attribute {
   public TransactionCurrencyCode(String currencyCode) {
      super("MpqrObject Currency Code", currencyCode, "03", "53");
   }
}
