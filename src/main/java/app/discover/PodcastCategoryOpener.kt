/*
 * Opens a podcast category sheet by container key. A coroutine loads the search menu's podcast
 * categories through a use case built lazily on a podcast repository and finds the category whose
 * containerKey equals the requested name. Inside runOnMainThread it then shows a
 * PodcastCategoryFragment as an ADD transaction, titled with the category's name in the system
 * language. Nothing happens when no category matches.
 */
package app.discover

import android.content.Context
import app.album.NavigationController
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import app.repository.PodcastRepositoryImpl
import com.sysabex.api.getData
import com.sysabex.gncplay.view.fragment.podcast.category.PodcastCategoryFragment
import com.sysabex.model.api.util.ServerUtils
import app.media2.SearchMenuPodcastCategoriesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PodcastCategoryOpener(scope: CoroutineScope, context: Context?) : ScopedContextHolder(scope, context) {

    private val clientLazy = lazy(ServiceProvider)
    val client: PodcastRepositoryImpl by clientLazy

    /**
     * First access also creates client, so both are built only when openCategory first runs its
     * coroutine.
     */
    private val categoryServiceLazy = lazy {
        SearchMenuPodcastCategoriesUseCase(client)
    }

    val CategoryService: SearchMenuPodcastCategoriesUseCase by categoryServiceLazy

    fun openCategory(containerName: String, tag: String?, listener: NavigationController.NavigationListener?) {
        scope.launch {
            // orEmpty turns a null result from getData into an empty list, so a missing result
            // ends in the no-match case.
            val categories = CategoryService(Unit).getData().orEmpty()
            val category = categories.firstOrNull { it.containerKey == containerName }
            if (category != null) {
                runOnMainThread {
                    val config = FragmentConfig.FragmentTransactionBuilder(context)
                        .setFragment(
                            PodcastCategoryFragment.newInstance(
                                containerName,
                                true,
                                category.multiLangValues.getLocalizedValue(ServerUtils.getSystemLanguage()),
                            )
                        )
                        .setTransactionType(TransactionType.ADD)
                        .build()
                    listener?.showSheet(config, tag)
                }
            }
        }
    }

    private object ServiceProvider : () -> PodcastRepositoryImpl {
        override fun invoke(): PodcastRepositoryImpl {
            return PodcastRepositoryImpl()
        }
    }
}
