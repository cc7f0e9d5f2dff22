/*
 * A Runnable that passes its object as a VideoCapture to VideoCapture.d when the selector is 0,
 * and otherwise passes it to cr.h. The stored object must match the type its selector expects.
 */
package androidx.camera.video;

import com.facetec.sdk.cr;

public final class h0 implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    public final Object b;

    public h0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                VideoCapture.d((VideoCapture) this.b);
                return;
            default:
                cr.h((cr) this.b);
                return;
        }
    }
}
