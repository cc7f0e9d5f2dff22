/*
 * Captures 16-bit microphone PCM with AudioRecord on a background thread. The thread fills
 * fixed-size packets and sends each full one to the listener, then sends the remainder as the last
 * frame once stop clears the running flag. Subclasses hook in through onStart, onPacket and
 * onStop, which run before, during and after capture. stop waits for the thread before it releases
 * the recorder and calls onStop.
 */
package com.meituan.msi.api.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Records 16-bit PCM and hands it to the listener in packets of packageSize bytes; the last packet
 * may be shorter. It writes no file.
 */
public class PacketRecorder implements Recorder {
    final int channel;
    final int packageSize;
    final int sampleRate;
    private AudioRecord audioRecord;
    private Thread reader;
    private volatile boolean recording;

    public PacketRecorder(int channel, int packageSize, int sampleRate) {
        this.channel = channel;
        this.packageSize = packageSize;
        this.sampleRate = sampleRate;
    }

    @Override
    public void start(String outputPath, Listener listener) throws IOException {
        // Any channel count other than 2 records mono.
        int channelConfig = channel == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for a rate or channel layout the device
        // rejects, so that case becomes an IOException.
        if (minBuffer <= 0) {
            throw new IOException("unsupported recording format: " + sampleRate + " Hz, " + channel + " channels");
        }
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, packageSize));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("microphone not available");
        }
        audioRecord = record;
        // The subclass hook runs before capture starts, so a hook that throws ends start before
        // recording begins and before the thread exists.
        onStart(outputPath);
        // The flag is set before the thread starts, so the read loop sees it true on entry. It is
        // volatile because stop clears it from another thread.
        recording = true;
        record.startRecording();
        reader = new Thread(() -> read(record, listener), "msi-record");
        reader.start();
    }

    private void read(AudioRecord record, Listener listener) {
        byte[] packet = new byte[packageSize];
        int filled = 0;
        try {
            while (recording) {
                // Each read resumes where the last one stopped: a short read of 1000 of 4096 bytes
                // leaves filled at 1000, and the next read asks for the remaining 3096.
                int n = record.read(packet, filled, packet.length - filled);
                // A negative count is an AudioRecord error code, and the thread then ends without
                // sending a last frame.
                if (n < 0) {
                    listener.onError("microphone read failed: " + n);
                    return;
                }
                filled += n;
                if (filled == packet.length) {
                    onPacket(packet, filled);
                    // The listener gets a copy because the same array is refilled at once.
                    listener.onFrame(packet.clone(), false);
                    filled = 0;
                }
            }
            // After the flag clears, the partial remainder goes out as the last frame. It can be
            // zero bytes long.
            onPacket(packet, filled);
            listener.onFrame(Arrays.copyOf(packet, filled), true);
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }

    /**
     * Called before capture starts, with the path that start got.
     */
    void onStart(String outputPath) throws IOException {
    }

    /**
     * Called on the reading thread with each packet, the shorter last one included.
     */
    void onPacket(byte[] packet, int length) throws IOException {
    }

    /**
     * Called once the reading thread has ended; answers what stop returns.
     */
    String onStop() {
        return null;
    }

    @Override
    public String stop() {
        recording = false;
        if (reader != null) {
            try {
                reader.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            reader = null;
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        return onStop();
    }
}
