package android.support.v4.media;

public final class StringConcat {

    private StringConcat() {
    }

    /** The text, then the number: concat(7, "code: ") gives "code: 7". */
    public static String concat(int value, String text) {
        return text + value;
    }
}
