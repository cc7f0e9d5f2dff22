package com.sankuai.sailor.homepage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.activity.d;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.i;

/**
 * Routes to the main tabs reuse the running main screen: it is brought to the front and gets the
 * route as a new intent instead of a second instance being stacked.
 */
public final class MainTabInterceptor implements h {
    @Override
    public void a(@NonNull i request, @NonNull f callback) {
        try {
            d delegate = request.d(d.class, "com.sankuai.waimai.router.activity.start_activity_action");
            request.k(new MainTabStarter(delegate), "com.sankuai.waimai.router.activity.start_activity_action");
        } finally {
            callback.a();
        }
    }

    /**
     * Adds the reuse flags, then starts the intent itself or through the action already set.
     */
    public static final class MainTabStarter implements d {
        public final d delegate;

        public MainTabStarter(d delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean a(@NonNull Intent intent, @NonNull i request)
                throws ActivityNotFoundException, SecurityException {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (!(request.b() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (delegate != null) {
                return delegate.a(intent, request);
            }
            request.b().startActivity(intent);
            return true;
        }
    }
}
