/*
 * Builds PreviewViewModel with all of its dependencies. Each create call makes a new PreviewPlayer
 * from the stored context and scope, a shuffle use case over a new SongApi, and three favorite use
 * cases that each get their own repository instance.
 */
package preview

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.media2.FavoriteMediaCheckUseCase
import app.media2.FavoriteMediaCountUseCase
import app.media2.FavoriteMediaToggleUseCase
import app.media2.ShuffleUrlUseCase
import app.repository.LikeRepositoryImpl
import app.repository.SongApi
import com.sysabex.model.base.BaseMedia
import kotlinx.coroutines.CoroutineScope

class PreviewViewModelFactory(
    private val baseMedia: BaseMedia,
    private var context: Context,
    private var scope: CoroutineScope
) : ViewModelProvider.Factory {
    /**
     * Whatever modelClass is requested, a PreviewViewModel is returned, so the unchecked cast
     * matches T only for that class or a supertype.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PreviewViewModel(
            baseMedia,
            PreviewPlayer(context, scope),
            ShuffleUrlUseCase(SongApi()),
            FavoriteMediaCountUseCase(LikeRepositoryImpl()),
            FavoriteMediaCheckUseCase(LikeRepositoryImpl()),
            FavoriteMediaToggleUseCase(LikeRepositoryImpl())
        ) as T
    }
}
