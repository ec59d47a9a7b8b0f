/*
 * Builds the token providers used for login, creating new provider instances on every call, and
 * createProcessors gathers two of them into a TokenProviderRegistry keyed by LoginType.
 */
package app.processor.factory

import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import app.login.LoginCoordinatorProvider
import auth.provider.GoogleTokenProvider
import auth.provider.MobileSdkTokenProvider
import auth.provider.TokenProvider
import auth.provider.TokenProviderRegistry
import login.flow.LoginType

object ProcessorFactory {

    @JvmStatic
    fun createFragmentProcessor(fragment: FragmentActivity?, logger: Logger): TokenProvider {
        return GoogleTokenProvider(fragment, logger)
    }

    @JvmStatic
    fun createProcessors(
        fragment: FragmentActivity?,
        dgProvider: LoginCoordinatorProvider,
        logger: Logger,
    ): TokenProviderRegistry {
        // Social maps to the MobileSdkTokenProvider from createDgProcessor and Manual to the
        // GoogleTokenProvider; both receive the same possibly null activity and the same logger.
        return TokenProviderRegistry(
            mapOf(
                LoginType.Social to createDgProcessor(fragment, dgProvider, logger),
                LoginType.Manual to createFragmentProcessor(fragment, logger)
            )
        )
    }

    @JvmStatic
    fun createDgProcessor(
        fragment: FragmentActivity?,
        dgProvider: LoginCoordinatorProvider,
        logger: Logger,
    ): TokenProvider {
        return MobileSdkTokenProvider(fragment, dgProvider, logger)
    }
}
