// Stands in for Honor Push's init task (under its shrunk name): it sets the client up with the
// options; with no Honor push service on this host there is nothing to connect to.
package com.hihonor.push.sdk;

public final class k implements Runnable {
    public final d0 options;

    public k(d0 options) {
        this.options = options;
    }

    @Override
    public void run() {
        d0.a(options);
    }
}
