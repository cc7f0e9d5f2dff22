/*
 * Wraps a country code string as an Attribute with the fixed strings "02" and "58".
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Attribute;

public class CountryCode extends Attribute{

   public CountryCode(String countryCode) {
      super("Country Code", countryCode, "02", "58");
   }
}
