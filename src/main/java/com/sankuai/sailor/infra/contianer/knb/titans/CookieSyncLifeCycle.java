/*
 * Keeps a web container's cookies in step with the host app's login state. onCookieChange
 * registers one observer with the login-state observable, and each login, update or logout event
 * becomes a token map that is posted to the main thread and handed to the container's cookie
 * listener through CookieUpdateTask. The observer field is the only shared state: it is replaced
 * on each onCookieChange and removed in onContainerDestroy, so registrations do not pile up. The
 * other lifecycle callbacks do nothing.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.meituan.passport.LoginStateObservable;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.UserChangeEvent;
import com.sankuai.titans.protocol.adaptor.CookieChangeListener;
import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;

import java.util.HashMap;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * 用于自动同步host 应用Cookie到当前webview
 */
public final class CookieSyncLifeCycle implements IContainerLifeCycle {
    /**
     * The one observer this instance has registered with LoginStateObservable; null before
     * onCookieChange and after destroy.
     */
    public Observer userObserver = null;

    @Override
    public void onContainerCreated(@NonNull ITitansContainerContext titansContainerContext) {

    }

    @Override
    public void onContainerStart(@NonNull ITitansContainerContext titansContainerContext) {

    }

    @Override
    public void onContainerResume(@NonNull ITitansContainerContext titansContainerContext) {

    }

    @Override
    public void onContainerPause(@NonNull ITitansContainerContext titansContainerContext) {

    }

    @Override
    public void onContainerStop(@NonNull ITitansContainerContext titansContainerContext) {

    }

    @Override
    public void onContainerDestroy(@NonNull ITitansContainerContext titansContainerContext) {
        // Unregistering lets the singleton observable stop holding this observer, and with it the
        // listener it captured, once the container is gone.
        if (userObserver != null) {
            LoginStateObservable.getInstance().deleteObserver(userObserver);
            userObserver = null;
        }
    }

    @Override
    public void onCookieChange(final ITitansContainerContext iTitansContainerContext, final CookieChangeListener cookieChangeListener) {
        // Removing the previous observer first keeps at most one registration per instance;
        // without it, each call would add another observer and repeat every cookie update.
        if (userObserver != null) {
            LoginStateObservable.getInstance().deleteObserver(userObserver);
        }
        userObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Arguments that are not UserChangeEvent are ignored.
                if (arg instanceof UserChangeEvent) {
                    UserChangeEvent userChangeEvent = (UserChangeEvent) arg;
                    // All three event types take the same path; any other type is dropped.
                    switch (userChangeEvent.type) {
                        case login: {
                            User user = userChangeEvent.user;
                            listenToCookie(user, userChangeEvent, cookieChangeListener);
                            break;
                        }
                        case update: {
                            User user = userChangeEvent.user;
                            listenToCookie(user, userChangeEvent, cookieChangeListener);
                            break;
                        }
                        case logout: {
                            User user = userChangeEvent.user;
                            listenToCookie(user, userChangeEvent, cookieChangeListener);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        };
        LoginStateObservable.getInstance().addObserver(userObserver);
    }

    /**
     * Builds the cookie map from the user: with a user it holds "token" mapped to user.token, and
     * with a null user the map is empty but is still posted. Returns early when no listener was
     * given.
     */
    private void listenToCookie(User user, UserChangeEvent userChangeEvent, CookieChangeListener cookieChangeListener) {
        Objects.toString(user);
        userChangeEvent.type.toString();
        if (cookieChangeListener == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (user != null) {
            map.put("token", user.token);
        }
        // Posting to the main looper makes updateCookies run on the UI thread whichever thread
        // raised the login event.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CookieUpdateTask(cookieChangeListener, map));
    }
}
