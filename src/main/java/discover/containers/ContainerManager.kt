/*
 * Routes discover-screen navigation requests to one of seven helper objects, each built lazily on
 * first use with the shared coroutine scope and the current context. Each open method forwards its
 * arguments and navigation listener to one helper; only the user and menu routes drop null or
 * blank keys first. dispose cancels the scope and clears the context, so it should be the last
 * call, since a helper first touched after it is built with a null context and a cancelled scope.
 */
package discover.containers

import android.content.Context
import app.album.NavigationController
import app.album.SubscriptionStatus
import app.billing.OffersListener
import app.discover.OfferNavigator
import app.discover.PlaylistLoader
import app.discover.PlaylistThemeOpener
import app.discover.PodcastCategoryOpener
import app.discover.PopularContainerOpener
import app.discover.RadioSearch
import app.discover.SectionPageOpener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class ContainerManager(
    private var context: Context?,
    private val navigationHelper: SubscriptionStatus,
    private val tracker: OffersListener?
) {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others running for
     * different helpers.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The only helper that also receives navigationHelper and tracker; the others get just the
     * scope and context.
     */
    private val containerViewModel:  OfferNavigator by lazy {
        OfferNavigator(
            scope = scope,
            context = context,
            navigationHelper = navigationHelper,
            listener = tracker
        )
    }

    private val userViewModel:  RadioSearch by lazy {
        RadioSearch(
            scope = scope,
            context = context
        )
    }

    private val menuViewModel:  PlaylistThemeOpener by lazy {
        PlaylistThemeOpener(
            scope = scope,
            context = context
        )
    }

    private val categoryViewModel:  PopularContainerOpener by lazy {
        PopularContainerOpener(
            scope = scope,
            context = context
        )
    }

    private val favoriteViewModel:  PlaylistLoader by lazy {
        PlaylistLoader(
            scope = scope,
            context = context
        )
    }

    private val playlistViewModel:  PodcastCategoryOpener by lazy {
        PodcastCategoryOpener(
            scope = scope,
            context = context
        )
    }

    private val sectionPages: SectionPageOpener by lazy {
        SectionPageOpener(
            scope = scope,
            context = context
        )
    }

    fun openContainer(containerName: String?, subName: String?, listener: NavigationController.NavigationListener?) {
            containerViewModel.showOffer(containerName, subName, listener)
    }

    fun openPlaylistContainer(containerName: String, subName: String?, listener: NavigationController.NavigationListener?) {
        playlistViewModel.openCategory(containerName, subName, listener)
    }

    /**
     * A null or blank name such as "  " returns without calling the helper, so the listener gets
     * no callback from here.
     */
    fun openUserContainer(containerName: String?, apk: String?, subName: String?, listener: NavigationController.NavigationListener?) {
        containerName?.let {
            if (!it.isBlank())
                userViewModel.searchRadio( containerName,apk, subName, listener)
        }
    }

    /**
     * Same null-or-blank guard as openUserContainer, applied to key.
     */
    fun openMenuContainer(key: String?, subName: String?, listener: NavigationController.NavigationListener?) {
        key?.let {
            if (!it.isBlank())
                menuViewModel.openTheme(it, subName, listener)
        }
    }

    fun openLibraryContainer(containerKey: String, subName: String?, listener: NavigationController.NavigationListener?) {
        favoriteViewModel.loadPlaylist(containerKey, subName, listener)
    }

    /**
     * These three share the single sectionPages helper.
     */
    fun openHotAlbums(listener: NavigationController.NavigationListener?) = sectionPages.openHotAlbums(listener)

    fun openPopularLists(listener: NavigationController.NavigationListener?) = sectionPages.openPopularLists(listener)

    fun openTrendingLists(listener: NavigationController.NavigationListener?) = sectionPages.openTrendingLists(listener)

    fun dispose() {
        scope.cancel()
        context = null
    }

    /**
     * Forwards to the popular-container helper; unlike the other routes, the listener here must be
     * non-null.
     */
    fun observeContainer(containerName: String, subName: String?, listener: NavigationController.NavigationListener) {
        categoryViewModel.openPopularContainer(containerName, subName, listener)
    }


}
