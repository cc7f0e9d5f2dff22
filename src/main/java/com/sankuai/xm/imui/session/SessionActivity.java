package com.sankuai.xm.imui.session;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.ui.SessionUIKit;

/**
 * The page of one chat. Its intent names the chat (EXTRA_SESSION_ID, a SessionId key) and may
 * give the screen orientation (EXTRA_ORIENTATION); the chat itself is a SessionFragment.
 */
public class SessionActivity extends FragmentActivity {

    public static final String EXTRA_SESSION_ID = SessionFragment.ARG_SESSION_ID;
    public static final String EXTRA_ORIENTATION = "orientation";

    public SessionParams sessionParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sessionParams = new SessionParams();
        sessionParams.setOrientation(intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        if (savedInstanceState == null) {
            SessionFragment fragment = createSessionFragment();
            Bundle args = new Bundle();
            args.putString(SessionFragment.ARG_SESSION_ID, intent.getStringExtra(EXTRA_SESSION_ID));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    /**
     * The chat's page: the fragment of the config that SessionUIKit.startSession kept for this
     * chat, else a plain SessionFragment unless a subclass makes its own.
     */
    protected SessionFragment createSessionFragment() {
        SessionUIKit.ChatViewConfig config =
                SessionUIKit.getInstance().takeChatViewConfig(getIntent().getStringExtra(EXTRA_SESSION_ID));
        return config != null ? config.newSessionFragment() : new SessionFragment();
    }
}
