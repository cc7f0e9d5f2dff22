/*
 * Opens the chat session of the fragment that contains the clicked view, and does nothing when no
 * session fragment is found.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.SessionUtils;

public final class OpenSessionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The click goes to AopHelper first, whether or not a session fragment is found.
        AopHelper.onViewClick(view);

        SessionFragment sessionFragment = SessionUtils.findSessionFragment(view);
        if (sessionFragment != null) {
            sessionFragment.openSession();
        }
    }
}
