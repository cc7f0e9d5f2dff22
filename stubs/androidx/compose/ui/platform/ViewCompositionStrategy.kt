/*
 * Stands in for Compose for Android's ViewCompositionStrategy (compose-ui for Android, which Compose
 * for desktop does not have): when a ComposeView gives up its composition.
 */
package androidx.compose.ui.platform

interface ViewCompositionStrategy {

    /** Disposed when the view tree's lifecycle owner is destroyed. */
    object DisposeOnViewTreeLifecycleDestroyed : ViewCompositionStrategy
}
