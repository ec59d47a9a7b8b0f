/*
 * Lists the orientation choices: none, vertical or horizontal.
 */
package discovery.compose

enum class Orientation {
    NONE, VERTICAL, HORIZONTAL,
}
