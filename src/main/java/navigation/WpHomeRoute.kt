/*
 * Argument-free singleton route; its full path is its base path, wp.home.
 */
package navigation

object WpHomeRoute : AppRoute("wp.home")
