package com.sankuai.xm.imui.session;

import com.sankuai.xm.imui.session.entity.SessionParams;

/** What a chat page was opened with, as its views read it (SessionUtils.getSessionContext). */
public final class SessionContext {
    private final SessionParams sessionParams;

    public SessionContext(SessionParams sessionParams) {
        this.sessionParams = sessionParams;
    }

    public SessionParams getSessionParams() {
        return sessionParams;
    }
}
