/*
 * Groups unrelated helpers: two static integer formulas, a ValueChangeCallback that replaces the
 * set of ignored report log tags, and an EncoderFactory that builds a new EncoderImpl for each
 * request.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;

import com.google.android.gms.internal.measurement.zzjk;
import com.meituan.android.dynamiclayout.config.ReportConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

import java.util.Set;
import java.util.concurrent.Executor;

public final class j implements EncoderFactory, ValueChangeCallback {
    /**
     * Returns (i + i2 - i3) mod i4 using Java's remainder, which keeps the sign of the dividend:
     * c(1, 2, 5, 4) gives -2 % 4 = -2, not 2. An i4 of zero throws ArithmeticException.
     */
    public static int c(int i, int i2, int i3, int i4) {
        return ((i + i2) - i3) % i4;
    }

    /**
     * Adds i2 and i3 to the result of zzjk.zzw(i); the sum wraps silently on int overflow.
     */
    public static int a(int i, int i2, int i3) {
        return zzjk.zzw(i) + i2 + i3;
    }

    @Override // com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback
    public final void onValueChanged(Object obj, Object obj2) {
        // Only the new value is used and the old value obj2 is ignored; the set reference itself
        // is stored.
        ReportConfig.ignoreReportLogTagList = (Set) obj;
    }

    @Override // androidx.camera.video.internal.encoder.EncoderFactory
    public final Encoder createEncoder(Executor executor, EncoderConfig encoderConfig) throws InvalidConfigException {
        // Each call builds a fresh encoder, so calls never share an encoder.
        return new EncoderImpl(executor, encoderConfig);
    }
}
