package com.meituan.msi.api.record;

import java.io.IOException;

/**
 * A microphone recording of one format, from start until stop. Frames of captured sound go to the
 * listener as they come; a file recorder writes to the path that start gets.
 */
public interface Recorder {

    void start(String outputPath, Listener listener) throws IOException;

    /**
     * Ends the recording and returns the path written, or null for a recorder that writes no file.
     */
    String stop();

    interface Listener {
        void onFrame(byte[] frame, boolean isLast);

        void onError(String message);
    }
}
