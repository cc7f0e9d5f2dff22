/*
 * Attribute subclass whose protected constructor passes null for all four superclass arguments.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class MerchantIdentifierVisa2 extends Attribute {
    protected MerchantIdentifierVisa2() {
        super(null, null, null, null);
    }
}
