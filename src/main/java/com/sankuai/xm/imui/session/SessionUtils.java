package com.sankuai.xm.imui.session;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.ICommonTextAdapter;

/** Finds a chat's page, and its host's adapters, from one of its views. */
public final class SessionUtils {

    private SessionUtils() {
    }

    /** The chat page (SessionFragment) of the activity that shows the view; null where none. */
    public static SessionFragment findSessionFragment(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SessionFragment) {
                return (SessionFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The common adapter of the chat page that shows the view, when it also tells how the text's
     * links look; null where none.
     */
    public static ICommonTextAdapter getCommonAdapter(View view) {
        SessionFragment fragment = findSessionFragment(view);
        ICommonAdapter adapter = fragment == null ? null : fragment.getCommonAdapter();
        return adapter instanceof ICommonTextAdapter ? (ICommonTextAdapter) adapter : null;
    }
}
