package com.sankuai.xm.ui;

/**
 * The IM UI kit's account: ImLoginManager hands it the signed-in user's name before it connects.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** The signed-in account's name, as the last connect gave it. */
    public volatile String accountName;

    public static a_2 E() {
        return INSTANCE;
    }

    /** Sets the account's name. */
    public void J(String name) {
        accountName = name;
    }
}
