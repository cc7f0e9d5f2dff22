package com.alvotia.internal;

import java.util.List;

/**
 * A query over uploaded items, answered through its listener.
 */
public final class ItemQuery {
    private ItemQuery() {
    }

    /**
     * Hears whether the items went through, with the items concerned.
     */
    public interface Listener {
        void onResult(boolean success, List items);
    }
}
