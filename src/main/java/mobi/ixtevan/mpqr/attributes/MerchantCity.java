/*
 * Attribute taking the city and its length string from the caller, with the fixed string "60".
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class MerchantCity extends Attribute {
   public MerchantCity(String merchantCity, String length) {
      super("Merchant City", merchantCity, length, "60");
   }
}
