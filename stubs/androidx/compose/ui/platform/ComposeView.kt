/*
 * Stands in for Compose for Android's host view (compose-ui for Android, which Compose for desktop
 * does not have): a page's fragment hands it the content to show and the strategy that disposes
 * the composition. Nothing here composes or draws: the view only keeps them.
 */
package androidx.compose.ui.platform

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var content: (@Composable () -> Unit)? = null

    private var compositionStrategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
    }

    fun setViewCompositionStrategy(strategy: ViewCompositionStrategy) {
        compositionStrategy = strategy
    }
}
