/*
 * Attribute with no inputs: every instance passes the fixed strings "12", "02" and "01".
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class PointOfInitiationMethod extends Attribute {
    public PointOfInitiationMethod() {
        super("Point Of Indication Method", "12", "02", "01");
    }
}
