/*
 * Opens a theme detail sheet for a given theme id. A coroutine in the holder's scope loads all
 * playlist themes through the lazily built use case and picks the one whose id matches. Then,
 * inside runOnMainThread, it builds a DiscoverMoreFragment and hands an ADD transaction to the
 * listener. A failed load, an unknown id, a null themeId or a null listener all end with nothing
 * shown and no error reported.
 */
package app.discover

import android.content.Context
import app.album.NavigationController
import app.compose.toolbar.ItemDisplayType
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import app.repository.MusicContentRepository
import app.usecase.Result
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment
import com.sysabex.model.api.ContainerConstants
import app.media2.PlaylistThemesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlaylistThemeOpener(
    scope: CoroutineScope,
    context: Context?
) : ScopedContextHolder(scope, context) {

    /**
     * This must stay lazy because its initializer reads themeService, whose backing lazy is
     * declared below. Eager initialization here would run before themeServiceLazy is assigned.
     */
    private val repositoryLazy = lazy {
        PlaylistThemesUseCase(themeService)
    }
    val repository: PlaylistThemesUseCase by repositoryLazy
    private val themeServiceLazy = lazy(ThemeServiceProvider)
    val themeService: MusicContentRepository by themeServiceLazy

    fun openTheme(
        themeId: String?,
        tag: String?,
        listener: NavigationController.NavigationListener?
    ) {
        scope.launch {
            when (val result = repository(Unit)) {
                is Result.Success -> {
                    val themes = result.data
                    // Ids are compared as strings, so a theme id of 42 matches the themeId "42",
                    // and a null themeId never matches.
                    val theme = themes.firstOrNull { it.id.toString() == themeId }
                    if (theme != null) {
                        runOnMainThread {
                            val fragment = DiscoverMoreFragment.createWithTheme(
                                containerKey = ContainerConstants.THEME_DETAIL.key,
                                title = theme.name,
                                itemList = emptyList<Any>(),
                                screenName = FizyUtils.getTurkishString(
                                    R.string.firebase_screen_name_theme_detail
                                ),
                                numOfPages = -1,
                                viewType = ItemDisplayType.SQUARE,
                                themeId = theme.id.toString(),
                                themeName = theme.name
                            )
                            val config = FragmentConfig.FragmentTransactionBuilder(context)
                                .setFragment(fragment)
                                .setTransactionType(TransactionType.ADD)
                                .build()
                            listener?.showSheet(config, tag)
                        }
                    }
                }
                is Result.Failure -> Unit
            }
        }
    }

    /**
     * Implements the function type so it can be passed straight to lazy as the initializer,
     * creating the repository on first access.
     */
    private object ThemeServiceProvider : () -> MusicContentRepository {
        override fun invoke(): MusicContentRepository {
            return MusicContentRepository()
        }
    }
}
