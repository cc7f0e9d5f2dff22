/*
 * Adds tag 59 before tag 00 and expects build() to put 00 first, then append 6304 with the CRC of
 * everything before it, while qrString keeps the payload without that CRC field.
 */
package mobi.ixtevan.mpqr;

import static org.junit.Assert.assertEquals;

import mobi.ixtevan.mpqr.attributes.MerchantName;
import mobi.ixtevan.mpqr.attributes.PayloadFormatIndicator;

import org.junit.Test;

public class MpqrObjectTest {

    @Test
    public void buildOrdersTheTagsAndEndsWithTheCrc16OfThePayload() {
        MpqrObject qr = new MpqrObject();
        qr.addAttribute(new MerchantName("Kiosk", "5"));
        qr.addAttribute(new PayloadFormatIndicator());
        // CRC-16/CCITT-FALSE of "0002015905Kiosk6304" is 963E; a one-digit length gets its 0.
        assertEquals("0002015905Kiosk6304963E", qr.build());
        assertEquals("0002015905Kiosk", qr.qrString);
    }
}
