package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class d {
    /**
     * Stores f (in dp) under name; Java cannot box a Dp, so the inspector gets the number. Returns
     * the inspector's properties, not the sequence it wrote to.
     */
    public static ValueElementSequence a(float f, ValueElementSequence sequence, String name, InspectorInfo inspectorInfo) {
        sequence.set(name, Float.valueOf(f));
        return inspectorInfo.getProperties();
    }

    /**
     * Writes the measure policy through composer and the locals through composer2, then hands back
     * the composite-key-hash setter for the caller.
     */
    public static Function2 b(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer composer2, CompositionLocalMap compLocals) {
        set(composer, measurePolicy, companion.getSetMeasurePolicy());
        set(composer2, compLocals, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }

    /** Compose's Updater.set: applies the value to the node when inserting or when it changed. */
    private static void set(Composer composer, Object value, Function2 block) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /**
     * True when anything exists at path, directories included.
     */
    public static boolean c(String path) {
        return new File(path).exists();
    }
}
