/*
 * Attribute with no inputs: every instance passes the fixed strings "01", "02" and "00".
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class PayloadFormatIndicator extends Attribute {
   public PayloadFormatIndicator() {
      super("Payload Information Indicator", "01", "02", "00");
   }
}
