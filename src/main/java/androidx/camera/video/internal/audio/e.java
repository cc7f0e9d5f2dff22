/*
 * Runnable that defers one static call taking a target object and a boolean, choosing between two
 * targets by the int kind.
 */
package androidx.camera.video.internal.audio;

import com.adjust.sdk.ActivityHandler;

public final class e implements Runnable {
    public final int a;
    public final Object c;
    public final boolean b;

    /**
     * Parameter order is kind, flag, target, unlike the sibling tasks that take the objects first.
     */
    public e(int kind, boolean flag, Object target) {
        this.a = kind;
        this.c = target;
        this.b = flag;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                AudioSource.k((AudioSource) this.c, this.b);
                return;
            // Any kind other than 0 takes this branch.
            default:
                ActivityHandler.Z((ActivityHandler) this.c, this.b);
                return;
        }
    }
}
