/*
 * Attribute subclass whose protected constructor passes null for all four superclass arguments.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class ValueOfConvenienceFeePercentage extends Attribute {
   protected ValueOfConvenienceFeePercentage() {
      super(null, null, null, null);
   }
}
