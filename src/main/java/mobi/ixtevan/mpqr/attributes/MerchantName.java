/*
 * Attribute built from a caller-supplied name and length string, with the fixed string "59".
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class MerchantName extends Attribute {
   public MerchantName(String name, String length) {
      super("Merchant ", name, length, "59");
   }
}
