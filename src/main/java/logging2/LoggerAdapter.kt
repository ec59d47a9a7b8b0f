/*
 * Implements Logger by sending each call to TLoggerManager.log with a FileLogger level, tag,
 * message, an optional throwable and a trailing 0.
 */
package logging2

import com.sysabex.model.api.manager.TLoggerManager
import app.logging.Logger
import tlogger.FileLogger

class LoggerAdapter : Logger {

    /**
     * Passes a null throwable, so only the text is logged.
     */
    override fun error(tag: String, log: String) {
        TLoggerManager.log(
            FileLogger.Level.ERROR,
            tag,
            log,
            null,
            0
        )
    }
    override fun info(tag: String, log: String) {
        TLoggerManager.log(
            FileLogger.Level.INFO,
            tag,
            log,
            null,
            0
        )
    }
    /**
     * Logs at ERROR level whatever the content, and passes a nullable tag and message through as
     * they are.
     */
    override fun log(
        tag: String?,
        message: String?,
        throwable: Throwable?
    ) {
        TLoggerManager.log(
            FileLogger.Level.ERROR,
            tag, message, throwable, 0
        )
    }
}
