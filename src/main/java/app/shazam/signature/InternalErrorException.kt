/*
 * Wraps a failure with its ErrorCode; the message is the code's name.
 */
package app.shazam.signature

class InternalErrorException(
    val errorCode: ErrorCode,
    cause: Throwable?,
) : Exception(errorCode.name, cause)
