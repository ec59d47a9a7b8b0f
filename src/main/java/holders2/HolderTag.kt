/*
 * Defines a memberless class whose instances carry no state at all.
 */
package holders2

class HolderTag
