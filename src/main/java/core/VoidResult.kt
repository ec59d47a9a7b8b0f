package core

/**
 * The answer of a callback that answers nothing (its callers return null).
 */
class VoidResult
