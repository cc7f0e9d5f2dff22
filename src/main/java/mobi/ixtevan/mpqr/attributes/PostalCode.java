/*
 * Attribute subclass whose protected constructor passes null for all four superclass arguments.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class PostalCode extends Attribute {
   protected PostalCode() {
      super(null, null, null, null);
   }
}
