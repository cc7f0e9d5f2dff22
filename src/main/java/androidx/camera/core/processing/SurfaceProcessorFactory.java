/*
 * A Function that builds a new DefaultSurfaceProcessor from the DynamicRange it is applied to, one
 * per apply call.
 */
package androidx.camera.core.processing;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;

public final class SurfaceProcessorFactory
implements Function {
    @Override
    public final Object apply(Object object) {
        return new DefaultSurfaceProcessor((DynamicRange)object);
    }
}
