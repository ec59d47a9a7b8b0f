package com.sytavio.sig

/**
 * PROGRESSIVE: the signature grows with every chunk of audio until reset.
 */
enum class SigType {
    PROGRESSIVE,
}
