/*
 * Attribute subclass whose protected constructor passes null for all four superclass arguments.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class MerchantIdentifierNetwork3_2 extends Attribute{

    protected MerchantIdentifierNetwork3_2() {
        super(null, null, null, null);
    }
}
