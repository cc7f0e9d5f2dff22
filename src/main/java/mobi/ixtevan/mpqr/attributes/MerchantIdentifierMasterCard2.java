/*
 * Attribute built from a caller-supplied name and length string, with the fixed string "05" as the
 * last superclass argument.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class MerchantIdentifierMasterCard2 extends Attribute{
    public MerchantIdentifierMasterCard2(String name, String length) {
        super("Merchant Identifier Master Card", name, length,
                "05");
    }
}
