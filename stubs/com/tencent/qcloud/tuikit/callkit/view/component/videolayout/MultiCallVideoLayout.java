// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the video tiles of a group
// call. a() is the step that gives a user who joined a tile, under the minified name its callers
// post.
package com.tencent.qcloud.tuikit.callkit.view.component.videolayout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tuikit.callkit.state.UserState;

import java.util.ArrayList;
import java.util.List;

public class MultiCallVideoLayout extends RelativeLayout {
    final List<UserState.User> users = new ArrayList<>();

    public MultiCallVideoLayout(Context context) {
        super(context);
    }

    public static void a(MultiCallVideoLayout layout, UserState.User user) {
        if (!layout.users.contains(user)) {
            layout.users.add(user);
            layout.requestLayout();
        }
    }
}
