/*
 * Holds a replaceable, JVM-static Logger, which defaults to a LoggerAdapter.
 */
package logging2

import app.logging.Logger

object LoggerHolder {
    @JvmField
    var logger: Logger = LoggerAdapter()
}
