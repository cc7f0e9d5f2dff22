/*
 * Receives a title string through the inherited callback v and shows it in the activity's
 * navigation bar, which must already be assigned when the callback fires.
 */
package com.meituan.android.knb.core;

import com.google.i18n.phonenumbers.a_2;

public final class TitleCallback extends a_2 {
    public final StandardKnbActivity activity;

    public TitleCallback(StandardKnbActivity activity) {
        super(2);
        this.activity = activity;
    }

    // shows the received title in the navigation bar
    @Override
    public final void v(String title) {
        this.activity.navigationBar.setTitle(title);
    }

}
