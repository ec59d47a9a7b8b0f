package logging2

import app.security.Logger

object LoggerHolder {
    @JvmField
    var logger: Logger = LoggerAdapter()
}
