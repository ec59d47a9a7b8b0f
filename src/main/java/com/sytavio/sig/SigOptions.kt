/*
 * Signature options handed to SigX, which ignores them entirely.
 */
package com.sytavio.sig

enum class SigOptions {
    NORMAL,
}
