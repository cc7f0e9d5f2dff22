// Stands in for the minified name (h0) of kotlinx.coroutines' ThreadState (internal to the
// library): the context whose thread context elements are being installed, and the old value
// that each element's update gave back, kept for the restore.
package kotlinx.coroutines.internal;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class h0 {
    public CoroutineContext a;
    private final List<ThreadContextElement<?>> elements = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    /** append(element, oldValue) */
    public final void a(ThreadContextElement<?> element, Object oldValue) {
        elements.add(element);
        values.add(oldValue);
    }
}
