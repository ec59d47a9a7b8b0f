/*
 * Declares an abstract base class with no members or state.
 */
package bases

abstract class AbstractHolder
