/*
 * Stands in for the viewModelScope of androidx.lifecycle (lifecycle-viewmodel-ktx, an AAR no
 * registry serves): a main-thread scope that is cancelled when the ViewModel is cleared.
 */
@file:JvmName("ViewModelKt")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

val ViewModel.viewModelScope: CoroutineScope
    get() {
        synchronized(this) {
            val existing = getCloseable<CloseableCoroutineScope>(JOB_KEY)
            if (existing != null) {
                return existing
            }
            val scope = CloseableCoroutineScope(SupervisorJob() + mainDispatcher())
            addCloseable(JOB_KEY, scope)
            return scope
        }
    }

private fun mainDispatcher(): CoroutineContext =
    try {
        Dispatchers.Main.immediate
    } catch (_: NotImplementedError) {
        EmptyCoroutineContext
    } catch (_: IllegalStateException) {
        EmptyCoroutineContext
    }

internal class CloseableCoroutineScope(context: CoroutineContext) : AutoCloseable, CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun close() {
        coroutineContext.cancel()
    }
}
