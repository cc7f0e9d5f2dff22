// Stands in for the Facebook SDK's CallbackManagerImpl: the callbacks registered for each request code. No Facebook screen
// runs here, so no result comes back for them; failures are handed straight to the callbacks.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.i;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements i {
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
