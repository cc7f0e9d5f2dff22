package androidx.compose.ui.layout;

import android.util.Log;

import com.sankuai.meituan.serviceloader.ServiceLoader2;

/**
 * The pay SDK's service loader error listener, which the minified build put under this Compose
 * name: PayInitializer hands it to ServiceLoader2 when the host has not set the loader up, and
 * each load error is logged with its stack trace.
 */
public final class a_2 implements ServiceLoader2.ErrorListener {
    @Override
    public void onError(Throwable throwable) {
        Log.e("GlobalPayServiceLoader", String.valueOf(throwable.getMessage()), throwable);
    }
}
