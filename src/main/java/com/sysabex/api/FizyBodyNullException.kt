/*
 * A Throwable subclass with no code, message or fields of its own.
 */
package com.sysabex.api

class FizyBodyNullException : Throwable()
