/*
 * Attribute whose value grows by appended entries, each written with the fixed sub-id "01", a
 * two-digit length and the data.
 */
package mobi.ixtevan.mpqr.attributes;

import java.util.ArrayList;

import mobi.ixtevan.mpqr.Attribute;

public class MasterCardTemplate extends Attribute{
    public final ArrayList<String[]> entries = new ArrayList<>();
    
    public MasterCardTemplate() {
        super("Mastercard Template", "",
                "00", "49");
    }
    
    /**
     * Recomputes length from the whole accumulated value. After one call with data "1234" the
     * value is "01041234" and the length "08"; a second identical call makes the length "16".
     */
    public final void addEntry(String element, String data) {
        String len = data.length() + "";
        if(len.length() < 2) {
            len = "0" + len;
        }
        String[] entry = {"01", len, data};
        this.entries.add(entry);
        this.value = this.value + "01" + len + "";
        this.value = this.value + data;
        len = this.value.length() + "";
        if(len.length() < 2) {
            len = "0" + len;
        }

        this.length = len;
    }
}
