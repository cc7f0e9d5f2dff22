/*
 * Attribute subclass whose protected constructor passes null for all four superclass arguments.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class MerchantIdentifierVisa1 extends Attribute{

    protected MerchantIdentifierVisa1() {
        super(null, null, null, null);
    }
}
