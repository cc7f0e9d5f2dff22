package com.sankuai.xm.im.session;

/**
 * The IM client's session bookkeeping: which chat the user has open.
 */
public final class SessionManager {
    private volatile SessionId currentSession;

    public void enterSession(SessionId sessionId) {
        currentSession = sessionId;
    }

    /**
     * Leaves sessionId if it is the open chat; another chat opened since stays open.
     */
    public void leaveSession(SessionId sessionId) {
        if (sessionId != null && sessionId.equals(currentSession)) {
            currentSession = null;
        }
    }

    public SessionId getCurrentSession() {
        return currentSession;
    }

    public boolean isCurrentSession(SessionId sessionId) {
        return sessionId != null && sessionId.equals(currentSession);
    }
}
