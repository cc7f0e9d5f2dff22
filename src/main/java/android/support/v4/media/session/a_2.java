package android.support.v4.media.session;

import rx.functions.Action1;

/**
 * A step that the minified build put under this support-library name, held as its single instance
 * a: AdjustUtil's Adjust set-up subscribes it to the login stream, so it runs for each signed-in
 * user. No file shows what it does with the user; both versions subscribe it with no error step
 * on the main thread, where a throw would end the app at every sign-in, so it does nothing.
 */
public final class a_2 implements Action1<Object> {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    @Override
    public final void call(Object user) {
    }
}
