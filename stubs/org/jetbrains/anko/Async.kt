/* Stand-in for Anko's doAsync (Anko is not served here): a task off the main thread, with a weak
   reference to its receiver, and the main-thread handler that results are posted to. */
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

object ContextHelper {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}

/** Runs an action on its receiver; posted to ContextHelper.handler. */
class UiThreadAction<T>(private val action: (T) -> Unit, private val receiver: T) : Runnable {
    override fun run() = action(receiver)
}

private val executor = Executors.newCachedThreadPool()

/**
 * With no handler given, a thrown error is dropped silently here, while Anko's default handler
 * prints its stack trace.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (thrown: Throwable) {
            exceptionHandler?.invoke(thrown)
        }
    }
}
