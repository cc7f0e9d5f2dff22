/*
 * Opens a session screen that sets its orientation from the session parameters after the parent's
 * setup, and falls back to portrait when there are no parameters.
 */
package com.sankuai.xm.imui.session;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class SessionOrientationActivity extends SessionActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.sessionParams != null) {
            setRequestedOrientation(this.sessionParams.getOrientation());
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
