/*
 * Builds a session_update AlitaEvent, always named alita, from an optional session id and session
 * time.
 */
package com.sankuai.waimai.alita.core.event.facade;

import com.sankuai.waimai.alita.core.event.AlitaEvent;

public final class SessionUpdateBuilder {

    public String sessionId;
    public long sessionTime;

    public static SessionUpdateBuilder create() {

        return new SessionUpdateBuilder();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public AlitaEvent build() {

        final AlitaEvent event = new AlitaEvent();
        event.setType("session_update");
        event.setName("alita");

        if (sessionId != null) {
            event.setSessionId(sessionId);
        }
        // A sessionTime of 0, the field's default, counts as unset, so an event never gets an
        // explicit time of 0.
        if (sessionTime != 0) {
            event.setSessionTime(sessionTime);
        }

        return event;
    }
}
