/*
 * Inherits ItemFilter's default invoke, so it accepts every item.
 */
package app.playlists

class PassAllFilter<T> : ItemFilter<T>()
