// Stands in for the container of repeated androidx.compose.runtime.internal.StabilityInferred
// annotations: the Kotlin compiler names it for a class that carries its own @StabilityInferred
// and the one the Compose compiler adds; Compose's runtime declares none.
package androidx.compose.runtime.internal;

public @interface StabilityInferred$Container {
    StabilityInferred[] value();
}
