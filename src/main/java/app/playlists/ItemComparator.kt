package app.playlists

/** A [Comparator] over typed values. */
abstract class ItemComparator<T> : Comparator<T>
