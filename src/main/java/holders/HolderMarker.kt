/*
 * Declares an empty class with no members, state or behavior.
 */
package holders

class HolderMarker
