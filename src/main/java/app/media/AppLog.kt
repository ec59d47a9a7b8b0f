package app.media

object AppLog {
    @JvmStatic
    fun log(logStr: String) {
        val threadName = Thread.currentThread().name
        // The message is built but not written anywhere.
        "$threadName : $logStr"
    }

    @JvmStatic
    fun logException(e: Exception?) {
        // A null exception is logged as the text "null", since Kotlin's toString accepts a null
        // receiver.
        log(e.toString())
    }

    @JvmStatic
    fun logThrowable(e: Throwable?) {
        log(e.toString())
    }
}
