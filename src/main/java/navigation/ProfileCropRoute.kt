/*
 * Argument-free singleton route; its full path is its base path.
 */
package navigation

object ProfileCropRoute : AppRoute("profile.edit.crop")
