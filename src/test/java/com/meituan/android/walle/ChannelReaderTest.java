/*
 * Builds a small zip in memory, puts an APK signing block holding one ID-value pair in front of
 * its central directory, and writes it to a temporary file. It then checks that
 * ChannelReader.getRaw returns the value exactly as written. For a plain zip, or a ten-byte stub
 * of one, getRaw must return null.
 */
package com.meituan.android.walle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChannelReaderTest {

    /**
     * Each file made through write() lives in this folder, and the rule deletes the folder after
     * every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[] {1, 2, 3});
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The zip with an APK signing block holding the channel pair put before its central directory. */
    private static byte[] withChannel(byte[] zip, String channel) {
        ByteBuffer buffer = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // The archive from zip() has no comment, so its end-of-central-directory record is the
        // last 22 bytes, and bytes 16 to 19 of that record hold the central directory's offset.
        int eocd = zip.length - 22;
        int centralDir = buffer.getInt(eocd + 16);
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // blockSize counts the pair's length field (8), the ID (4), the value, the trailing size
        // copy (8) and the 16-byte magic, but not the leading size field, hence the extra 8 when
        // allocating. A 3-byte value gives blockSize 39 and a 47-byte block.
        long blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(blockSize);
        block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        byte[] out = new byte[zip.length + block.capacity()];
        System.arraycopy(zip, 0, out, 0, centralDir);
        System.arraycopy(block.array(), 0, out, centralDir, block.capacity());
        System.arraycopy(zip, centralDir, out, centralDir + block.capacity(), zip.length - centralDir);
        // Everything from the old directory offset onward moved by the block's length, so the
        // offset stored in the moved record is raised by the same amount. Otherwise a reader would
        // look for the directory where the block now starts.
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putInt(eocd + block.capacity() + 16, centralDir + block.capacity());
        return out;
    }

    private File write(byte[] bytes) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void theChannelWrittenIntoTheSigningBlockIsRead() throws Exception {
        String info = "{\"channel\":\"googleplay\"}";
        assertEquals(info, ChannelReader.getRaw(write(withChannel(zip(), info))));
    }

    @Test
    public void anApkWithoutASigningBlockHasNoChannel() throws Exception {
        assertNull(ChannelReader.getRaw(write(zip())));
        // Ten bytes cannot hold an end-of-central-directory record, and getRaw must still answer
        // null rather than fail.
        assertNull(ChannelReader.getRaw(write(Arrays.copyOf(zip(), 10))));
    }
}
