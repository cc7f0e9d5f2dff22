package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import java.io.File;

import kotlin.jvm.functions.Function2;

public final class d {
    /**
     * Stores f boxed as a Dp under name. Returns the inspector's properties, not the sequence it
     * wrote to.
     */
    public static ValueElementSequence a(float f, ValueElementSequence sequence, String name, InspectorInfo inspectorInfo) {
        sequence.set(name, Dp.box_impl(f));
        return inspectorInfo.getProperties();
    }

    /**
     * Writes the measure policy through composer and the locals through composer2, then hands back
     * the composite-key-hash setter for the caller.
     */
    public static Function2 b(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer composer2, CompositionLocalMap compLocals) {
        Updater.set_impl_2(composer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(composer2, compLocals, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }

    /**
     * True when anything exists at path, directories included.
     */
    public static boolean c(String path) {
        return new File(path).exists();
    }
}
