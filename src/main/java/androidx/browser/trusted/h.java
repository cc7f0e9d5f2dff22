package androidx.browser.trusted;

public final class h {
    /**
     * The two parts joined. Example: b("key_", "x") gives "key_x".
     */
    public static String b(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * The two parts joined. Example: c("web_", "x") gives "web_x".
     */
    public static String c(String prefix, Object value) {
        return prefix + value;
    }
}
