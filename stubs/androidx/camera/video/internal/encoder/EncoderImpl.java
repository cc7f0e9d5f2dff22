// Stands in for CameraX's media codec encoder (camera-video). A device: this host has no media
// codec, so making an encoder fails with InvalidConfigException. The static steps that the app's
// callbacks name under its minified name: i stops it.
package androidx.camera.video.internal.encoder;

import java.util.concurrent.Executor;

public class EncoderImpl implements Encoder {
    private boolean stopped;

    public EncoderImpl(Executor executor, EncoderConfig config) throws InvalidConfigException {
        throw new InvalidConfigException("no media codec on this device");
    }

    public static void i(EncoderImpl encoder) {
        encoder.stopped = true;
    }
}
