/*
 * Attribute whose value is built from appended sub-fields, each written as id, two-digit length
 * and data.
 */
package mobi.ixtevan.mpqr.attributes;

import java.util.ArrayList;

import mobi.ixtevan.mpqr.Attribute;

public class AdditionalDataField extends Attribute{
   public final ArrayList<String[]> dataFields = new ArrayList<>();

   public AdditionalDataField() {
      super("Additional Data Field", "", "00",
              "62");
   }

   /**
    * Appends to value, then recomputes length from the whole value: id "05" with data "ABC" gives
    * "0503ABC" and length "07". Data of 100 or more characters keeps a three-digit length.
    */
   public final void addDataField(String id, String data) {
      String len = data.length() + "";
      if(len.length() < 2) {
         len = "0" + len;
      }
      String[] dataField = {id, len, data};
      this.dataFields.add(dataField);
      this.value = this.value + id + len + "";
      this.value = this.value + data;
      len = this.value.length() + "";
      if(len.length() < 2) {
         len = "0" + len;
      }

      this.length = len;
   }
}
