/*
 * Argument-free singleton route; its full path is its base path, profile.edit.
 */
package navigation

object ProfileEditRoute : AppRoute("profile.edit")
