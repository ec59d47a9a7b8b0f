/*
 * Exception carrying an optional message and an optional underlying cause.
 */
package com.sysabex.gncplay.datastore

class StoreException(message: String?, throwable: Throwable?) : Exception(message, throwable)
