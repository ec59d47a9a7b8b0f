package profile

import androidx.lifecycle.lifecycleScope
import app.album.PromoBannerViewModel
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.profile.main.ProfileFragmentNew
import databinding.FizyListBinding
import kotlinx.coroutines.launch
import user.search.UserRecentSearches

/**
 * The old home's user pieces: the user's picture on its toolbar's profile action, the user's segments, the user's
 * profile page.
 */
object FizyProfileHelper {

    /** Binds the toolbar's actions again, so the profile action shows the signed-in user's picture. */
    @JvmStatic
    fun bindUserInfo(fragment: BaseScreenFragment, binding: FizyListBinding) {
        fragment.toolbarOptions?.let { binding.toolbar.bindMenuOptions(it) }
    }

    /**
     * Loads the user's segments (kept for the user by the segmentation repository) on the home's scope; the home
     * stays the listener of what its sections ask (packages, pages, the profile to create).
     */
    @JvmStatic
    fun bindSegmentation(
        fragment: BaseScreenFragment,
        binding: FizyListBinding,
        listener: PromoBannerViewModel.PromoActionListener,
        useCase: UserRecentSearches
    ) {
        fragment.lifecycleScope.launch { useCase(Unit) }
    }

    /** Opens the user's own profile page over the home. */
    @JvmStatic
    fun openProfile(fragment: BaseScreenFragment) {
        fragment.showFragment(
            FragmentConfig.Builder(fragment.context)
                .setFragment(ProfileFragmentNew.createSelf())
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }
}
