/*
 * Collects MPQR attributes and serialises them: build sorts by tag, writes tag, length and value
 * for each, then appends a checksum. The checksum attribute is added to the list only after the
 * string is made.
 */
package mobi.ixtevan.mpqr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import mobi.ixtevan.mpqr.attributes.CRC;

/**
 * This class represents the Object which contains the Attributes of any Mpqr
 */
public class MpqrObject implements Serializable {

    public final ArrayList<Attribute> attributes = new ArrayList<>();

    public String qrString;

    public final void addAttribute(Attribute attr) {
        attributes.add(attr);
    }

    public String build() {
        Collections.sort(attributes, new AttributeComparator());
        String qr = "";
        for (Attribute attr : attributes) {
            // Tag 63 is written separately as the trailing checksum.
            if (!attr.tagId.equals("63")) {
                qr = qr + attr.tagId + attr.length + attr.value;
            }
        }
        qrString = qr;
        // CRC-16 over the payload followed by the CRC tag and length
        String createCrc = qr + "6304";
        byte[] bytes = createCrc.getBytes();
        int j;
        // CRC-16 with polynomial 0x1021 and start 0xFFFF, most significant bit first, with no
        // final XOR; the text "123456789" yields 29B1.
        int crc = 0xFFFF;          // initial value
        int polynomial = 0x1021;   // 0001 0000 0010 0001  (0, 5, 12)

        for (byte aByte : bytes) {
            int b = aByte & 0xff;
            for (j = 0; j < 8; j++) {
                boolean bit = ((b >> (7 - j) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                // crc grows past 16 bits as it shifts, but only bit 15 is read, so the extra bits
                // do no harm and the mask below drops them.
                crc <<= 1;
                if (c15 ^ bit) {
                    crc ^= polynomial;
                }
            }
        }
        crc &= 0xffff;
        // Gives four uppercase hex digits with leading zeros, e.g. 0xA3 becomes "00A3".
        String value = String.format("%04X", crc);
        value = value.substring(value.length() - 4);
        value = "" + value;
        String finalQr = qr + "6304" + value;
        Attribute crcAttr = new CRC(value);
        attributes.add(crcAttr);
        return finalQr;
    }

    @Override
    public String toString() {
        return "MpqrObject{" + "attributes=" + attributes + ", qrString='" + qrString + "";
    }
}
