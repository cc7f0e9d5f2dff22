// Stands in for rxandroid's AndroidSchedulers under the short name the minified callers use.
package rx.android.schedulers;

public final class a_2 {
    private a_2() {
    }

    public static b a() {
        return AndroidSchedulers.a();
    }
}
