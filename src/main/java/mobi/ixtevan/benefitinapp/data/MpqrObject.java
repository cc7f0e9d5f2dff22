package mobi.ixtevan.benefitinapp.data;

import java.util.ArrayList;
import java.util.Collections;

import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.attributes.CRC;

/**
 * MPQR payload that builds its TLV string with a trailing CRC attribute.
 */
public class MpqrObject extends mobi.ixtevan.mpqr.MpqrObject {
    /**
     * List of MPQR attributes.
     */
    public final ArrayList<Attribute> attributes = new ArrayList<>();

    public String qrString;

    /**
     * Sorts the attributes by tag and returns the full MPQR string, ending with its CRC.
     *
     * @return A {@link String} of full MPQR value
     */
    @Override
    public final String build() {
        Collections.sort(attributes, new AttributeTagComparator());

        qrString = "";

        for (Attribute attribute : attributes) {
            if(attribute.tagId.equals("63"))
                continue;

            qrString += attribute.tagId + attribute.length + attribute.value;
        }

        String delta = qrString + "63" + "04";

        byte[] bytes = delta.getBytes();

        int word16 = 0xFFFF;

        // CRC-16/CCITT-FALSE (polynomial 0x1021, initial value 0xFFFF)
        for (byte b : bytes) {
            word16 = (((word16 << 8) | (word16 >>> 8)) & 0xFFFF) ^ (b & 0xFF);
            word16 ^= (word16 & 0xFF) >> 4;
            word16 ^= (word16 << 12) & 0xFFFF;
            word16 ^= ((word16 & 0xFF) << 5) & 0xFFFF;
        }

        word16 &= 0xFFFF;

        String crc = String.format("", word16);

        crc = crc.substring(crc.length() - 4);

        String result = qrString + "63" + "04" + crc;

        attributes.add(new CRC(crc));

        return result;
    }

    @Override
    public final String toString() {
        return "MpqrObject{" +
                "attributes=" + attributes +
                ", qrString='" + qrString;
    }
}
