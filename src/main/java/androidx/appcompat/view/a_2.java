package androidx.appcompat.view;

public final class a_2 {
    /**
     * A builder holding the three parts joined. Example: a("compress_", "low", "_") holds "compress_low_".
     */
    public static StringBuilder a(String prefix, String value, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
