/*
 * Internal failure kinds; InternalErrorException uses the constant's name as its message.
 */
package app.shazam.signature

enum class ErrorCode {
    DEVICE_IO_ERROR,
    ERROR_LOADING_SHAZAM_CORE,
    OUT_OF_MEMORY,
}
