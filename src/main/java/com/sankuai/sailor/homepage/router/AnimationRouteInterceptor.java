/*
 * Registers one shared instance with AppRouter. For each request whose URI carries
 * showAnimate=false, it stores a pair of zero transition ids under the animation key and installs
 * a start action that applies them. If request.d already returns an int[] for the animation key,
 * the request is left unchanged. Otherwise an existing value under the start-activity key is
 * wrapped in DelegatingAnimatedStarter, and StartActivityWithAnimation is used when there is none.
 * callback.a() runs in finally on every path, including early returns and thrown errors.
 */
package com.sankuai.sailor.homepage.router;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.waimai.router.activity.d;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.i;

public final class AnimationRouteInterceptor implements h {
    public static boolean registered = false;
    public static AnimationRouteInterceptor instance;

    /**
     * The flag is set only after AppRouter.register returns, so a failed registration leaves it
     * false and a later call retries with the same instance.
     */
    public static void register() {
        if (registered) {
            return;
        }

        try {
            if (instance == null) {
                instance = new AnimationRouteInterceptor();
            }
            AppRouter.register(instance);
            registered = true;
        } catch (Exception e) {
            // registration failure is ignored
        }
    }

    @Override
    public void a(@NonNull i request, @NonNull f callback) {
        try {
            Uri uri = request.i();
            if (uri == null) {
                return;
            }

            int[] animationIds = request.d(int[].class, "com.sankuai.waimai.router.activity.animation");
            if (animationIds != null) {
                return;
            }

            // The match ignores case, so "FALSE" or "False" also count. Any other value, or a
            // missing parameter, leaves animationIds null and the request untouched.
            String showAnimate = uri.getQueryParameter("showAnimate");
            if (showAnimate != null && "false".equalsIgnoreCase(showAnimate)) {
                // In overridePendingTransition, 0 for both the enter and the exit resource means
                // no animation.
                animationIds = new int[]{0, 0};
            } else {
                animationIds = null;
            }

            if (animationIds != null) {
                request.k(animationIds, "com.sankuai.waimai.router.activity.animation");

                d delegate = request.d(d.class, "com.sankuai.waimai.router.activity.start_activity_action");
                d starter;
                if (delegate != null) {
                    starter = new DelegatingAnimatedStarter(delegate, animationIds);
                } else {
                    starter = new StartActivityWithAnimation(animationIds);
                }
                request.k(starter, "com.sankuai.waimai.router.activity.start_activity_action");
            }

        } catch (Throwable e) {
            // 任何异常直接放过
        } finally {
            callback.a();
        }
    }
}
