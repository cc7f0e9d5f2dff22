/*
 * Holds three unrelated helpers: an integer formula, a field-descriptor builder with one integer
 * tag property, and a config-change callback that copies a value into a static logging switch.
 */
package androidx.compose.runtime;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.firebase.encoders.FieldDescriptor;
import com.meituan.android.dynamiclayout.config.ReportConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

public final class b implements ValueChangeCallback {
    /**
     * Computes flags * shift + delta + defaultVal, and int overflow wraps. For example, 3, 31, 4
     * and 0 give 97.
     */
    public static int a(int flags, int shift, int delta, int defaultVal) {
        return flags * shift + delta + defaultVal;
    }

    /**
     * Sets one tag property and then builds the descriptor.
     */
    public static FieldDescriptor c(int tag, FieldDescriptor.Builder builder) {
        zzay propertyBuilder = new zzay();
        propertyBuilder.zza(tag);
        return builder.withProperty(propertyBuilder.zzb()).build();
    }

    @Override
    public void onValueChanged(Object first, Object second) {
        // Only the first value is used. The cast throws if that value is not a Boolean.
        ReportConfig.forceEnableLogan = (Boolean) first;
    }
}
