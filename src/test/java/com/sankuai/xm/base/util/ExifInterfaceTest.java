/*
 * Checks writing an EXIF orientation into JPEG bytes in two ways. ReflectUtils2.writeExifTag adds
 * it to a JPEG with no EXIF segment, and ExifInterface.setOrientation followed by writeTo adds it
 * to a JPEG whose IFD0 already holds a Make entry. Each output is parsed again with a new
 * ExifInterface to confirm the orientation. The tests then check that the bytes around the added
 * data keep their place.
 */
package com.sankuai.xm.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.edfu.utils.ReflectUtils2;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ExifInterfaceTest {

    /**
     * Only the start-of-image and end-of-image markers, so the input carries no EXIF data at all.
     */
    private static final byte[] BARE_JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    @Test
    public void writingAnOrientationIntoAJpegWithoutExifMakesItReadable() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Returns true when the tag was written; the 6 passed here is the orientation read back
        // from the output.
        assertTrue(ReflectUtils2.writeExifTag(new ByteArrayInputStream(BARE_JPEG), out, 6));
        byte[] written = out.toByteArray();
        assertEquals(6, new ExifInterface(new ByteArrayInputStream(written)).getOrientation());
        // the image data after the new segment is unchanged
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD9},
                Arrays.copyOfRange(written, written.length - 2, written.length));
    }

    @Test
    public void addingTheTagKeepsTheOtherExifEntriesOfAnIntelOrderImage() throws Exception {
        // SOI, APP1 "Exif" with little-endian TIFF data whose IFD0 holds only Make (0x010F, ASCII
        // "ab"), then EOI
        byte[] jpeg = {
                (byte) 0xFF, (byte) 0xD8,
                (byte) 0xFF, (byte) 0xE1, 0, 34,
                'E', 'x', 'i', 'f', 0, 0,
                'I', 'I', 42, 0, 8, 0, 0, 0,
                1, 0,
                0x0F, 0x01, 2, 0, 3, 0, 0, 0, 'a', 'b', 0, 0,
                0, 0, 0, 0,
                (byte) 0xFF, (byte) 0xD9};
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
        // 0 is what getOrientation gives here, where IFD0 holds only the Make entry and no
        // orientation.
        assertEquals(0, exif.getOrientation());
        exif.setOrientation("3");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exif.writeTo(out);
        byte[] written = out.toByteArray();
        assertEquals(3, new ExifInterface(new ByteArrayInputStream(written)).getOrientation());
        // the old IFD0 and its Make value stay where they were
        assertArrayEquals(Arrays.copyOfRange(jpeg, 20, 34), Arrays.copyOfRange(written, 20, 34));
        // The 40-byte input must grow by exactly 30 bytes to 70, that is 2 + 2*12 + 4. That is the
        // size of a TIFF directory with a two-byte count, two 12-byte entries and a four-byte
        // next-directory offset. Bytes 20 to 33, IFD0's count and its one Make entry, stay
        // untouched.
        assertEquals(jpeg.length + 2 + 2 * 12 + 4, written.length);
    }
}
