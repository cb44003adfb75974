package app.dispatch

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

// Dispatcher for the main looper, or null when it cannot be created
private val MAIN_DISPATCHER: HandlerMainDispatcher? = try {
    HandlerContext(createHandlerAsync(Looper.getMainLooper()))
} catch (e: Throwable) {
    null
}

// Calls Handler.createAsync through reflection
fun createHandlerAsync(looper: Looper): Handler {
    // invoke with a null receiver calls the static method; getDeclaredMethod throws where
    // createAsync is absent.
    return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
}
