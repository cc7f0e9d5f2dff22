/*
 * Function1 that binds one captured object to a per-call argument. invoke casts the captured value
 * according to classId and passes it, together with the argument, to a static helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList;
import androidx.compose.ui.text.input.EditCommand;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class f2 implements Function1 {
    public final int classId;
    public final Object captured;

    public f2(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Id 0 needs a captured RecordingInputConnection and an EditCommand argument. Other ids
        // need a captured Collection and accept an argument of any type.
        switch (this.classId) {
            case 0:
                RecordingInputConnection recordingInputConnection = (RecordingInputConnection) this.captured;
                return RecordingInputConnection.a(recordingInputConnection, (EditCommand) obj);
            default:
                Collection collection = (Collection) this.captured;
                return AbstractPersistentList.g(collection, obj);
        }
    }
}
