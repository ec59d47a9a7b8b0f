/*
 * Declares an empty interface that requires no members from implementers.
 */
package markers

interface Marker
