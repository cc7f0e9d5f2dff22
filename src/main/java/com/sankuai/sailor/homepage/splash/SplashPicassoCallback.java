/*
 * Reports the outcome of a Picasso splash image load. onSuccess records a play result of 1 and an
 * image load of 1 for the configured resource, with the request and tracking ids. a() records 0
 * for both, then switches to showDefaultAnimation.
 */
package com.sankuai.sailor.homepage.splash;

public final class SplashPicassoCallback implements com.squareup.picasso.c {
    public final MainTabSplashManager splash;
    public final int requestId;
    public final String trackingId;

    public SplashPicassoCallback(MainTabSplashManager splash, int requestId, String trackingId) {
        this.splash = splash;
        this.requestId = requestId;
        this.trackingId = trackingId;
    }

    @Override
    public void onSuccess() {
        // splashConfig.resource is read when the callback fires, not when the callback is created.
        MainTabSplashManager.reportPlayResult(requestId, splash.splashConfig.resource, "Picasso.onSuccess", 1, trackingId);
        MainTabSplashManager.reportImageLoad(requestId, 1, splash.splashConfig.resource);
    }

    @Override
    public void a() {
        MainTabSplashManager.reportPlayResult(requestId, splash.splashConfig.resource, "Picasso.onError()", 0, trackingId);
        MainTabSplashManager.reportImageLoad(requestId, 0, splash.splashConfig.resource);
        splash.showDefaultAnimation();
    }
}
