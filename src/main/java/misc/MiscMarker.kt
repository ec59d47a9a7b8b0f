/*
 * Declares an empty class that holds no members or state.
 */
package misc

class MiscMarker
