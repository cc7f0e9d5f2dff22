/*
 * Builds a WAV writer on PacketRecorder's hooks. onStart truncates the file and reserves a zeroed
 * 44-byte header, onPacket appends each packet and counts its bytes, and onStop seeks back to
 * write the real header with the final size before closing the file. Packets are fixed at 4096
 * bytes.
 */
package com.meituan.msi.api.record;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records 16-bit PCM into a WAV file; the header's sizes are filled in when the recording stops.
 */
public class WavRecorder extends PacketRecorder {
    private static final int HEADER_SIZE = 44;
    private static final int PACKET_SIZE = 4096;

    private RandomAccessFile file;
    private String path;
    private int dataSize;

    public WavRecorder(int channel, int sampleRate) {
        super(channel, PACKET_SIZE, sampleRate);
    }

    @Override
    void onStart(String outputPath) throws IOException {
        path = outputPath;
        dataSize = 0;
        file = new RandomAccessFile(outputPath, "rw");
        file.setLength(0);
        // The zero header holds the place until the data size is known at stop.
        file.write(new byte[HEADER_SIZE]);
    }

    @Override
    void onPacket(byte[] packet, int length) throws IOException {
        file.write(packet, 0, length);
        dataSize += length;
    }

    @Override
    String onStop() {
        if (file == null) {
            return null;
        }
        try {
            file.seek(0);
            file.write(header(dataSize, channel, sampleRate));
            file.close();
        } catch (IOException e) {
            // A failed header write or close answers null, so no path is returned for the file.
            return null;
        } finally {
            file = null;
        }
        return path;
    }

    static byte[] header(int dataSize, int channels, int sampleRate) {
        // Each 16-bit sample takes 2 bytes, so 16000 Hz mono gives 32000 bytes per second.
        int byteRate = sampleRate * channels * 2;
        byte[] h = new byte[HEADER_SIZE];
        put(h, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the remaining 36 header bytes
        // plus the data.
        putInt(h, 4, 36 + dataSize);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        // Format code 1 is PCM. The high bytes of the two-byte fields at 20, 22, 32 and 34 stay 0.
        h[20] = 1;
        h[22] = (byte) channels;
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        // Block align is the bytes per sample frame: 2 for mono and 4 for stereo.
        h[32] = (byte) (channels * 2);
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, dataSize);
        return h;
    }

    private static void put(byte[] h, int at, String tag) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) tag.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int value) {
        for (int i = 0; i < 4; i++) {
            // Values are written little-endian, low byte first, so 32000 becomes 00 7D 00 00.
            h[at + i] = (byte) (value >> (8 * i));
        }
    }
}
