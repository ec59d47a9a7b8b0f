package app.logging

/**
 * The app's logger as its classes receive it (the file logger in the app, a no-op or logcat one
 * elsewhere). [log] carries an optional throwable; [debug] goes out as [info].
 */
interface Logger {

    fun error(tag: String, log: String)

    fun info(tag: String, log: String)

    fun log(tag: String?, message: String? = null, throwable: Throwable? = null)

    fun debug(tag: String, log: String) = info(tag, log)
}
