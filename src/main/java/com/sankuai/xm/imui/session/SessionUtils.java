package com.sankuai.xm.imui.session;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.ICommonTextAdapter;

/** Finds a chat's page, and its host's adapters, from one of its views. */
public final class SessionUtils {

    private SessionUtils() {
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    /**
     * The chat page's context for a view's context: the params its SessionActivity was opened
     * with, else the default params.
     */
    public static SessionContext getSessionContext(Context context) {
        FragmentActivity activity = findActivity(context);
        SessionParams params = activity instanceof SessionActivity ? ((SessionActivity) activity).sessionParams : null;
        return new SessionContext(params != null ? params : new SessionParams());
    }

    /** The chat page (SessionFragment) of the activity that shows the view; null where none. */
    public static SessionFragment findSessionFragment(View view) {
        if (view == null) {
            return null;
        }
        FragmentActivity activity = findActivity(view.getContext());
        if (activity == null) {
            return null;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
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
