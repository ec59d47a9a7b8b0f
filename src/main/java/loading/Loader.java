package loading;

/**
 * The loader of a list-detail page's media: VMSongListDetail's list loader (item.ListLoader) is one.
 * VMBaseListDetail only keeps it for its subclasses; the video list's view model (VMVideoListDetail)
 * fetches its videos itself and keeps none, so nothing in the build asks a loader for anything yet.
 */
public abstract class Loader {
}
