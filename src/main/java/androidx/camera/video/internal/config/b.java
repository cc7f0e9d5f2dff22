/*
 * Holds three unrelated helpers. Its instances are change callbacks that copy a new Boolean value
 * into one of two static config flags, chosen by the stored index. A static builder assembles a
 * message from its parts, and a static step turns a transport response into the next request when
 * the response carries a redirect URL.
 */
package androidx.camera.video.internal.config;

import com.google.android.datatransport.cct.c;
import com.google.android.datatransport.runtime.logging.a_2;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.meituan.android.dynamiclayout.widget.config.DynamicWidgetConfig;

import java.net.URL;

public final class b implements ValueChangeCallback {
    /**
     * Picks the flag that onValueChanged writes: 2 selects DynamicLayoutConfig.gcMemoryRatio, and
     * any other value selects DynamicWidgetConfig.enableVideoRelease.
     */
    public final int a;

    public b(int i) {
        this.a = i;
    }

    public static StringBuilder a(int value, String prefix, String first, String second, String suffix) {
        // The value goes after second, not first, whatever the argument order; e.g. a(3, "n=", "",
        // "", ";") gives "n=3;".
        return new StringBuilder(prefix).append(first).append(second).append(value).append(suffix);
    }

    // Re-targets the request at the redirect location, or returns null when there is none.
    public static c.a_2 c(Object request, c.b response) {
        c.a_2 previousRequest = (c.a_2) request;
        URL redirectUrl = response.b;
        c.a_2 nextRequest;
        if (redirectUrl != null) {
            // The redirect target is logged before the new request is built.
            a_2.a(redirectUrl, "CctTransportBackend", "Following redirect to: %s");
            // The new request keeps the previous request's other two fields and changes only the
            // URL.
            nextRequest = new c.a_2(redirectUrl, previousRequest.b, previousRequest.c);
        } else {
            nextRequest = null;
        }
        return nextRequest;
    }

    @Override
    public void onValueChanged(Object value, Object otherValue) {
        Boolean flag = (Boolean) value;
        Boolean otherFlag = (Boolean) otherValue;
        switch (this.a) {
            case 2:
                DynamicLayoutConfig.gcMemoryRatio = flag;
                return;
            default:
                // Reached for every index except 2, including 0 and 1.
                DynamicWidgetConfig.enableVideoRelease = flag;
                return;
        }
    }
}
