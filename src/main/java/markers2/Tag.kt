/*
 * Declares a memberless interface, so implementing it adds no required methods.
 */
package markers2

interface Tag
