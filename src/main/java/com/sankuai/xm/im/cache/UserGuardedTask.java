package com.sankuai.xm.im.cache;

/**
 * Forwards uid to userTaskHandler only while the proxy has a current user. The task's uid is not
 * compared with that user.
 */
public final class UserGuardedTask implements Runnable {
    public final DBProxy proxy;
    public final long uid;

    public UserGuardedTask(DBProxy dbproxy, long l) {
        proxy = dbproxy;
        uid = l;
    }

    @Override
    public final void run() {
        // Nothing to do while no user is set on the proxy
        if (proxy.currentUid == 0L)
            return;
        else
            proxy.userTaskHandler.handle(uid);
    }
}
