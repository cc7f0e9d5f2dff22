/*
 * Attribute subclass whose protected constructor passes null for all four superclass arguments.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class MerchantIdentifierMasterCard1 extends Attribute{
    protected MerchantIdentifierMasterCard1() {
        super(null, null, null, null);
    }
}
