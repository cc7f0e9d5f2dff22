/*
 * Finds the ZIP end-of-central-directory record at the file's tail and takes the central directory
 * offset from it. It then checks the 24-byte footer just before that offset, reads the whole
 * signing block, and walks its length-prefixed id-value pairs until it finds the channel id. Every
 * format mismatch or read failure ends in null, so callers see no exceptions.
 */
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel info that the packaging step writes into an APK: a JSON text kept as the
 * value of id 0x71777777 in the APK signing block, just before the ZIP central directory.
 */
public final class ChannelReader {

    /**
     * The id that marks the pair whose value is the channel text.
     */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    /**
     * Little-endian signature that opens the end-of-central-directory record.
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * Size of that record when the archive comment is empty.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    /**
     * Only the static getRaw is used, so no instances are made.
     */
    private ChannelReader() {
    }

    /** The channel info of the APK as written, or null when the file has none or cannot be read. */
    public static String getRaw(File apk) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirOffset = findCentralDirectoryOffset(file);
            // The smallest possible block is 32 bytes: a leading 8-byte size, then an 8-byte size
            // copy and the 16-byte magic. A smaller offset, or -1 when no record was found, leaves
            // no room for it.
            if (centralDirOffset < 32) {
                return null;
            }
            // The footer holds the trailing size copy at 0 and the magic at 8 and 16.
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            // The size counts every byte after the leading size field: the pairs, the size copy
            // and the magic. So it is at least 24, and the whole block, at size plus 8, must fit
            // before the central directory.
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                    || blockSize < 24 || blockSize > centralDirOffset - 8) {
                return null;
            }
            // Worked example: with the central directory at 10000 and a size of 4096, the block
            // starts at 5896, and the 4104 bytes read end exactly at 10000.
            long blockStart = centralDirOffset - blockSize - 8;
            ByteBuffer block = read(file, blockStart, (int) (blockSize + 8));
            // The leading size must match the footer's copy, or the block is rejected.
            if (block.getLong(0) != blockSize) {
                return null;
            }
            int pos = 8;
            // Pairs lie between the leading size and the 24-byte footer.
            int end = block.capacity() - 24;
            // Each pair needs at least an 8-byte length and a 4-byte id.
            while (pos + 12 <= end) {
                long pairSize = block.getLong(pos);
                // A pair's length covers its id and value. One that is too short, or that runs
                // into the footer, makes the whole read fail instead of being skipped.
                if (pairSize < 4 || pairSize > end - pos - 8) {
                    return null;
                }
                int id = block.getInt(pos + 8);
                if (id == CHANNEL_BLOCK_ID) {
                    // For example, a length of 40 gives a 36-byte value starting after the id.
                    byte[] value = new byte[(int) pairSize - 4];
                    block.position(pos + 12);
                    block.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                // The next pair starts after this one's length field and its length bytes.
                pos += 8 + (int) pairSize;
            }
            return null;
        } catch (IOException | RuntimeException e) {
            // Index errors from bad offsets and short reads both end here as null.
            return null;
        }
    }

    /**
     * Returns the central directory offset as an unsigned value, or -1 when the file is too small
     * or no record matches.
     */
    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        // The comment can be up to 65535 bytes long. For example, a 100-byte file allows up to 78
        // comment bytes, so all 100 bytes are read.
        int maxCommentSize = (int) Math.min(0xffff, length - EOCD_MIN_SIZE);
        ByteBuffer tail = read(file, length - EOCD_MIN_SIZE - maxCommentSize, EOCD_MIN_SIZE + maxCommentSize);
        // Tries the shortest comment first. A match needs the signature and a comment-length field
        // (at 20) equal to the bytes that follow the record.
        for (int comment = 0; comment <= maxCommentSize; comment++) {
            int start = tail.capacity() - EOCD_MIN_SIZE - comment;
            if (tail.getInt(start) == EOCD_SIGNATURE && (tail.getShort(start + 20) & 0xffff) == comment) {
                // The central directory offset sits at 16 and is read as unsigned 32-bit.
                return tail.getInt(start + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    /**
     * readFully throws when fewer than size bytes remain; both formats are little-endian.
     */
    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
