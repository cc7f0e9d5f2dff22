// Stands in for Tencent Push's TIMPushListener (not served by Maven): hears taps on push
// notifications. No Tencent push arrives here, so it never hears.
package com.tencent.qcloud.tim.push;

public abstract class TIMPushListener {
    public void onNotificationClicked(String ext) {
    }
}
