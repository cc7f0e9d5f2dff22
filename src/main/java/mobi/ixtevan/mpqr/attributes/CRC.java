/*
 * Wraps a caller-supplied value as an Attribute with the fixed strings "04" and "63".
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class CRC extends Attribute {
   public CRC(String value) {
      super("CRC", value, "04", "63");
   }
}
