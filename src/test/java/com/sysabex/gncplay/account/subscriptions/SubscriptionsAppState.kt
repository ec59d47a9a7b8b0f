package com.sysabex.gncplay.account.subscriptions

import android.content.Context
import app.auth2.TokenSource
import app.menu.cache.MenuCache
import app.playlists.LifecycleScopeProvider
import app.subscriptions.info.SubscriptionTextsManager
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.model.util.ModelUtils
import menu.storage.SharedPrefsMenuStore
import user.UserProviderImpl

/**
 * Test support for the subscription screens (My Subscriptions, the plan detail, the family plan's forms): what
 * ServiceLocator sets up at the app's start and their factories read, set up through [ScreensAppState.setUpWhereUnset]
 * only where no earlier test left one, so ScreensAppState.clear() (from @After) unsets it again.
 */
object SubscriptionsAppState {

    /** The menu cache and SubscriptionTextsManager (the Turkish texts) that the plans' titles and texts come from. */
    fun setUpTexts(context: Context) {
        ScreensAppState.setUpWhereUnset(MenuCache::class.java) {
            MenuCache.initialize(SharedPrefsMenuStore(context.getSharedPreferences("menu", Context.MODE_PRIVATE), ModelUtils.getGson()))
        }
        ScreensAppState.setUpWhereUnset(SubscriptionTextsManager::class.java) {
            SubscriptionTextsManager.initialize(LifecycleScopeProvider.scope, MenuCache.getInstance(), object : TokenSource {
                override fun token() = "tr"
            })
        }
    }

    /**
     * The plan pages' view models from their factories (SubscriptionDetailViewModel, FamilyPropertiesViewModel): the
     * screens' state, the locator, the texts; the locator sets the user provider when a factory first asks for it:
     * unset again after.
     */
    fun setUpPlanPages(context: Context) {
        ScreensAppState.setUp(context)
        ServiceLocator.initialize(context)
        setUpTexts(context)
        ScreensAppState.setUpWhereUnset(UserProviderImpl::class.java) {}
    }
}
