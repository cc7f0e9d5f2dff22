/*
 * Two-argument function whose branch is fixed by kind at construction: kind 0 saves the verbatim
 * text of the second argument and ignores the first, while any other kind compares two offline
 * bundles by their versions.
 */
package androidx.compose.ui.text;

import com.meituan.android.recce.offline.RecceOfflineBundle;
import com.meituan.android.recce.offline.RecceOfflineUtils;

import kotlin.jvm.functions.Function2;

public final class h0 implements Function2 {
    public final int kind;

    public h0(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Case 0 is empty, so it leaves the switch and reaches the saver below; every other kind
        // returns from the default branch.
        switch (this.kind) {
            default: {
                return RecceOfflineUtils.compareVersions(((RecceOfflineBundle)first).getVersion(), ((RecceOfflineBundle)second).getVersion());
            }
            case 0:
        }
        // The verbatim TTS annotation's saver: it saves the verbatim text.
        return SaversKt.save(((VerbatimTtsAnnotation) second).getVerbatim());
    }
}
