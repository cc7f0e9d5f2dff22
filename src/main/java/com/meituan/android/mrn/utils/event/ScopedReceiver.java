package com.meituan.android.mrn.utils.event;

import java.util.Collection;

/**
 * <p>Listeners implementing this interface receive only the events of the handlers in their scopes;
 * null scopes take every event.<p/>
 */
public interface ScopedReceiver {

    Collection<EventHandler> getScopes();
}
