package com.dianping.base.push.medusa;

/**
 * What the host app gives Medusa: the identity that the push device record carries, and the hooks
 * that make Medusa send it again when that identity may have changed.
 */
public abstract class e {

    /**
     * The city the user is in.
     */
    public abstract String a();

    /**
     * The app's uuid.
     */
    public abstract String b();

    /**
     * The device id.
     */
    public abstract String c();

    /**
     * The signed-in user's id, "-1" for none.
     */
    public abstract String f();

    /**
     * Starts telling MedusaManager when the app goes to the foreground or the background.
     */
    public abstract void h();

    /**
     * Starts refreshing the record when the one id changes.
     */
    public abstract void i();

    /**
     * Starts refreshing the record when a push token arrives.
     */
    public abstract void j();

    /**
     * Starts refreshing the record when the user signs in or out.
     */
    public abstract void k();
}
