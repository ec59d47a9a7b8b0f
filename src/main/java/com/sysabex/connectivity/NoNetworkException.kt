/*
 * An IOException subtype that carries no message or cause of its own.
 */
package com.sysabex.connectivity

import java.io.IOException

class NoNetworkException : IOException()
