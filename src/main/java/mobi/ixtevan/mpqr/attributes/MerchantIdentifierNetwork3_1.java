/*
 * Attribute subclass whose protected constructor passes null for all four superclass arguments.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class MerchantIdentifierNetwork3_1 extends Attribute{
    protected MerchantIdentifierNetwork3_1() {
        super(null, null, null, null);
    }
}
