/*
 * Wraps a merchant category string as an Attribute with the fixed strings "04" and "52".
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class MerchantCategoryCode extends Attribute {
   public MerchantCategoryCode(String merchantCategory) {
      super("Merchant Category Code", merchantCategory, "04", "52");
   }
}
