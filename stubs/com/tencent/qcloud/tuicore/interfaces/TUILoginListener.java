// Stands in for Tencent TUICore's TUILoginListener (not served by Maven): hears that the signed-in
// user was signed out by the service. No Tencent IM service is reached here, so it never hears.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUILoginListener {
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
