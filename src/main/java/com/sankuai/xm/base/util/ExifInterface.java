package com.sankuai.xm.base.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The IM SDK's EXIF helper for JPEG images: reads the orientation tag (0x0112) of IFD0 and writes
 * the image again with a new orientation, from a file or a stream. The orientation is the EXIF
 * value (1 normal ... 8); 0 when the image has none.
 */
public class ExifInterface {
    private static final int TAG_ORIENTATION = 0x0112;
    private static final byte[] EXIF_HEADER = {'E', 'x', 'i', 'f', 0, 0};

    private final byte[] data;
    /** Start of the TIFF header inside data, -1 without an Exif segment. */
    private int tiffStart = -1;
    /** Start of the APP1 segment's marker, -1 without an Exif segment. */
    private int app1Start = -1;
    private boolean littleEndian;
    /** Where the orientation value stands inside data, -1 without the tag. */
    private int orientationPos = -1;
    private int orientation;

    public ExifInterface(String path) throws IOException {
        this(new FileInputStream(path), true);
    }

    public ExifInterface(InputStream in) throws IOException {
        this(in, false);
    }

    private ExifInterface(InputStream in, boolean close) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } finally {
            if (close) {
                in.close();
            }
        }
        parse();
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Sets the orientation that writeTo writes; the text is the EXIF value.
     */
    public void setOrientation(String value) {
        orientation = Integer.parseInt(value.trim());
    }

    /**
     * Writes the image with the orientation set: in place where the tag stands, in a copy of IFD0
     * with the tag added where the Exif data lacks it, or in a new Exif segment after the start of
     * image where there is none.
     */
    public void writeTo(OutputStream out) throws IOException {
        if (data.length < 2 || (data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xD8) {
            throw new IOException("not a JPEG image");
        }
        if (orientationPos >= 0) {
            byte[] copy = data.clone();
            putShort(copy, orientationPos, orientation);
            out.write(copy);
        } else if (tiffStart >= 0) {
            out.write(withOrientationEntry());
        } else {
            out.write(data, 0, 2);
            out.write(newExifSegment());
            out.write(data, 2, data.length - 2);
        }
        out.flush();
    }

    private void parse() {
        if (data.length < 4 || (data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xD8) {
            return;
        }
        int pos = 2;
        while (pos + 4 <= data.length && (data[pos] & 0xFF) == 0xFF) {
            int marker = data[pos + 1] & 0xFF;
            if (marker == 0xDA || marker == 0xD9) {
                return;
            }
            int length = ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
            if (marker == 0xE1 && startsWith(pos + 4, EXIF_HEADER)) {
                app1Start = pos;
                tiffStart = pos + 4 + EXIF_HEADER.length;
                readTiff();
                return;
            }
            pos += 2 + length;
        }
    }

    private void readTiff() {
        if (tiffStart + 8 > data.length) {
            tiffStart = -1;
            return;
        }
        littleEndian = data[tiffStart] == 'I';
        int ifd = tiffStart + getInt(tiffStart + 4);
        if (ifd + 2 > data.length) {
            return;
        }
        int count = getShort(ifd);
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            if (entry + 12 > data.length) {
                return;
            }
            if (getShort(entry) == TAG_ORIENTATION) {
                orientationPos = entry + 8;
                orientation = getShort(orientationPos);
                return;
            }
        }
    }

    /**
     * The image with IFD0 copied to the end of the Exif data, the orientation entry added in tag
     * order, and the TIFF header pointing at the copy; nothing else moves.
     */
    private byte[] withOrientationEntry() throws IOException {
        int segmentLength = ((data[app1Start + 2] & 0xFF) << 8) | (data[app1Start + 3] & 0xFF);
        int segmentEnd = app1Start + 2 + segmentLength;
        int ifd = tiffStart + getInt(tiffStart + 4);
        int count = getShort(ifd);
        ByteArrayOutputStream ifdCopy = new ByteArrayOutputStream();
        byte[] header = new byte[2];
        putShort(header, 0, count + 1);
        ifdCopy.write(header);
        boolean added = false;
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            if (!added && getShort(entry) > TAG_ORIENTATION) {
                ifdCopy.write(orientationEntry());
                added = true;
            }
            ifdCopy.write(data, entry, 12);
        }
        if (!added) {
            ifdCopy.write(orientationEntry());
        }
        ifdCopy.write(data, ifd + 2 + count * 12, 4);
        byte[] newIfd = ifdCopy.toByteArray();
        int newLength = segmentLength + newIfd.length;
        if (newLength > 0xFFFF) {
            throw new IOException("Exif data too large");
        }
        byte[] result = new byte[data.length + newIfd.length];
        System.arraycopy(data, 0, result, 0, segmentEnd);
        System.arraycopy(newIfd, 0, result, segmentEnd, newIfd.length);
        System.arraycopy(data, segmentEnd, result, segmentEnd + newIfd.length, data.length - segmentEnd);
        result[app1Start + 2] = (byte) (newLength >> 8);
        result[app1Start + 3] = (byte) newLength;
        int offset = segmentEnd - tiffStart;
        if (littleEndian) {
            result[tiffStart + 4] = (byte) offset;
            result[tiffStart + 5] = (byte) (offset >> 8);
            result[tiffStart + 6] = (byte) (offset >> 16);
            result[tiffStart + 7] = (byte) (offset >> 24);
        } else {
            result[tiffStart + 4] = (byte) (offset >> 24);
            result[tiffStart + 5] = (byte) (offset >> 16);
            result[tiffStart + 6] = (byte) (offset >> 8);
            result[tiffStart + 7] = (byte) offset;
        }
        return result;
    }

    private byte[] orientationEntry() {
        byte[] entry = new byte[12];
        putShort(entry, 0, TAG_ORIENTATION);
        // type SHORT, count 1, the value in the entry's first two value bytes
        putShort(entry, 2, 3);
        if (littleEndian) {
            entry[4] = 1;
        } else {
            entry[7] = 1;
        }
        putShort(entry, 8, orientation);
        return entry;
    }

    /** An APP1 segment with big-endian TIFF data whose IFD0 holds only the orientation. */
    private byte[] newExifSegment() {
        littleEndian = false;
        byte[] entry = orientationEntry();
        int payload = 2 + EXIF_HEADER.length + 8 + 2 + 12 + 4;
        byte[] segment = new byte[2 + payload];
        segment[0] = (byte) 0xFF;
        segment[1] = (byte) 0xE1;
        segment[2] = (byte) (payload >> 8);
        segment[3] = (byte) payload;
        System.arraycopy(EXIF_HEADER, 0, segment, 4, EXIF_HEADER.length);
        int tiff = 4 + EXIF_HEADER.length;
        segment[tiff] = 'M';
        segment[tiff + 1] = 'M';
        segment[tiff + 3] = 42;
        segment[tiff + 7] = 8;
        segment[tiff + 9] = 1;
        System.arraycopy(entry, 0, segment, tiff + 10, 12);
        return segment;
    }

    private boolean startsWith(int pos, byte[] prefix) {
        if (pos + prefix.length > data.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[pos + i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private int getShort(int pos) {
        int a = data[pos] & 0xFF;
        int b = data[pos + 1] & 0xFF;
        return littleEndian ? (b << 8) | a : (a << 8) | b;
    }

    private int getInt(int pos) {
        int a = getShort(pos);
        int b = getShort(pos + 2);
        return littleEndian ? (b << 16) | a : (a << 16) | b;
    }

    private void putShort(byte[] target, int pos, int value) {
        if (littleEndian) {
            target[pos] = (byte) value;
            target[pos + 1] = (byte) (value >> 8);
        } else {
            target[pos] = (byte) (value >> 8);
            target[pos + 1] = (byte) value;
        }
    }
}
