/*
 * Formats pipe-separated log lines and passes them to one listener, gated by one minimum level.
 * Level and listener sit in the companion, so they are shared by every caller of the single
 * instance. Each line carries severity, the current LogHeader text, a session id and the message.
 */
package logging

import com.fentavio.peltedor.log.PeltedorLogLevel
import com.fentavio.peltedor.log.PeltedorLogListener
import common.LogHeader
import java.util.Locale
import java.util.UUID

internal class PeltedorLogger private constructor() {

    private object SessionIdProvider :
        Function0<String> {
        override fun invoke(): String =
            UUID.randomUUID().toString().uppercase(Locale.ENGLISH)

        val instance = this
    }

    companion object {
        val instance = PeltedorLogger()

        var level: PeltedorLogLevel = PeltedorLogLevel.OFF
        var listener: PeltedorLogListener? = null
        /**
         * Built on first use from a random uppercase UUID, then reused for every later line.
         */
        private val sessionId: Lazy<String> = lazy(
            SessionIdProvider.instance
        )
    }

    fun getSessionId(): String {
        return sessionId.value
    }

    fun debug(message: String) {
        // Filters by PeltedorLogLevel declaration order. Output reads DEBUG|header|session|message
        // and is dropped when no listener is set.
        if (level > PeltedorLogLevel.DEBUG) return
        val messageToSend =
            "${LogHeader.current()}|${getSessionId()}|$message"
        listener?.onSTRLogReceived("DEBUG|$messageToSend")
    }

    fun error(message: String) {
        if (level > PeltedorLogLevel.ERROR) return
        val messageToSend =
            "${LogHeader.current()}|${getSessionId()}|$message"
        listener?.onSTRLogReceived("ERROR|$messageToSend")
    }

    fun warn(message: String) {
        // Prefix reads WARN while the gate compares against WARNING.
        if (level > PeltedorLogLevel.WARNING) return
        val messageToSend =
            "${LogHeader.current()}|${getSessionId()}|$message"
        listener?.onSTRLogReceived("WARN|$messageToSend")
    }
}
