package playlistfilter

/** Passes every playlist: the store's filter while no search text is set. */
class NoFilter : PlaylistFilter()
