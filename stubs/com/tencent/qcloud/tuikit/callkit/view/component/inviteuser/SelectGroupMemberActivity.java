// Stands in for TUICallKit's page that picks group members to invite into a call (not served by
// Maven). No member list is loaded here, so its title-bar click only closes the page.
package com.tencent.qcloud.tuikit.callkit.view.component.inviteuser;

import android.app.Activity;
import android.view.View;

public class SelectGroupMemberActivity extends Activity {

    public static void s(SelectGroupMemberActivity activity, View view) {
        activity.finish();
    }
}
