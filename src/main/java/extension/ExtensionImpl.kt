/*
 * Declares an open subclass of ExtensionBase that adds no members.
 */
package extension

open class ExtensionImpl : ExtensionBase()
