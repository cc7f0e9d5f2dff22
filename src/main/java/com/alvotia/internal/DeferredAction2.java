/*
 * A deferred task that picks one of two calls by kind. Kind 0 binds a Session on a
 * ConnectionManager, and any other kind sends a SessionSnapshot through ConfigFetchDispatcher. The
 * constructor does no casts, so config and put must match the kind.
 */
package com.alvotia.internal;

public final class DeferredAction2 implements DeferredTask {

    public final int kind;
    public final ConfigContract config;
    public final Object put;

    public DeferredAction2(ConfigContract config, Object put, int kind) {
        this.kind = kind;
        this.config = config;
        this.put = put;
    }

    @Override // com.alvotia.internal.DeferredTask
    public final void run() {
        switch (kind) {
            case 0:
                ConnectionManager.bindSession((ConnectionManager) this.config, (Session) this.put);
                return;
            // Every kind other than 0 falls through to this branch, including negative values.
            default:
                ConfigFetchDispatcher.dispatch((ConfigFetchController) this.config, (SessionSnapshot) this.put);
                return;
        }
    }
}
